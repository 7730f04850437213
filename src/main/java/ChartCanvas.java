/** The chart window (its static flag: false, the normal path). */
public class ChartCanvas extends javax.swing.JPanel
{
  public static boolean branchFlag;
}
