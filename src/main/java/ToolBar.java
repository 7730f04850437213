import javax.swing.JPanel;

/**
 * The tool bar of a view (ViewHolder, ViewPanel); it owns the PairRangeList that keeps its labels apart.
 */
public class ToolBar extends JPanel
{
  protected SampleSet context;

  public void setContext(SampleSet context)
  {
    // Repaints at once so the bar shows the new set.
    this.context = context;
    repaint();
  }
}
