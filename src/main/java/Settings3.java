/** The program's settings (AppContext.getSettings()), named values; its static flags pick no path (false: the normal one). */
public class Settings3 extends Attributes
{
  /**
   * Static, so one value is shared by every Settings3 instance.
   */
  public static boolean flag, verbose, aborted;

  /** Whether zones apply their inside/outside policies (ZoneConfig). */
  public boolean enabled;

  public boolean isEnabled() { return enabled; }
}
