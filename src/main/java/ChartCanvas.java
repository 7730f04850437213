/** The chart window that the help menu opens: a strip of five coloured channel plots (its static flag: false, the normal path). */
public class ChartCanvas extends javax.swing.JPanel
{
  public static boolean branchFlag;
  /**
   * The count of 5 matches the strip's five channel plots.
   */
  public final ColorStripPanel strip = new ColorStripPanel(this, 5);

  public ChartCanvas()
  {
    super(new java.awt.BorderLayout());
    add(strip);
  }
}
