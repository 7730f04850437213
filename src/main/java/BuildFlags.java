/** Guard flag (never set). */
public class BuildFlags
{
  /**
   * A static boolean with no initializer, so it reads false.
   */
  public static boolean enabled;
}
