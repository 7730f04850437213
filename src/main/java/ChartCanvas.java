/** The chart window (its static flag: false, the normal path). */
public class ChartCanvas
{
  public static boolean branchFlag;
}
