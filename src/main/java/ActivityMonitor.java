/** When the user last did something (the session timeout counts from it). */
public class ActivityMonitor
{
  protected static final ActivityMonitor instance = new ActivityMonitor();

  /**
   * Volatile: a time written on one thread is seen by the thread checking the timeout.
   */
  public volatile long lastActivity = System.currentTimeMillis();

  public static ActivityMonitor getInstance() { return instance; }

  public void recordActivity() { lastActivity = System.currentTimeMillis(); }
}
