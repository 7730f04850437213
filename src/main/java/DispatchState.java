/** A static flag that only picks a dead branch (false: the normal path). */
public class DispatchState
{
  /**
   * Starts false, Java's default for a static boolean, which keeps the normal path.
   */
  public static boolean toggled;
}
