/** Guard flag of the nearest-trace search (never set). */
public class RuntimeSwitch
{
  /**
   * Static, so it is shared by all code and stays false until assigned.
   */
  public static boolean enabled;
}
