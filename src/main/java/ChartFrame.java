/** The chart window that the main menu opens: its GridPanel holds the CellPanels. */
public class ChartFrame extends javax.swing.JPanel
{
  /**
   * The grid starts from an empty CellPanel list and this frame as owner.
   */
  public final GridPanel grid = new GridPanel(this, new java.util.ArrayList<CellPanel>());

  public ChartFrame()
  {
    super(new java.awt.BorderLayout());
    add(grid);
  }
}
