/** Static flags (false: the normal path). */
public class AppFlags2
{
  /**
   * Both start false, the default for a static boolean field.
   */
  public static boolean branchFlag, toggleMode;
}
