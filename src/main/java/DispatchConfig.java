/** A static flag that only picks a dead branch (0: the normal path). */
public class DispatchConfig
{
  /**
   * Starts at 0, Java's default for a static int, so the normal path runs.
   */
  public static int mode;
}
