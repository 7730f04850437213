/** One chart of a GridPanel; shown while the grid lays it out. */
public class CellPanel extends Canvas2
{
  public boolean shown;
  final ChartFrame owner;
  final int index;

  public CellPanel(ChartFrame owner, int index)
  {
    this.owner = owner;
    this.index = index;
  }

  /**
   * Requests a relayout, so the ranges refit to the layers.
   */
  public void updateView() { refresh(); }
}
