/** Whose values a panel shows: the shots or the receivers; enabled is a static guard flag. */
public enum DebugFlags
{
  Shot, Receiver;

  /**
   * Shared by all callers and false at start; nothing here sets it.
   */
  public static boolean enabled = false;
}
