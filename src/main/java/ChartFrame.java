/** The chart window whose GridPanel holds the CellPanels. */
public class ChartFrame extends javax.swing.JPanel
{
}
