/**
 * The tool bar of a view (ViewHolder, ViewPanel); it owns the PairRangeList that keeps its labels apart.
 */
public class ToolBar
{
}
