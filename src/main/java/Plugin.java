/**
 * A job run by name with its settings in config; run() stops early once stopRequested is set.
 */
public abstract class Plugin
{
  protected Attributes config = new Attributes();
  /**
   * Volatile so run() sees a stop set from another thread.
   */
  public volatile boolean stopRequested = false;

  public Attributes getConfig()
  {
    return config;
  }

  public abstract String getName();

  public abstract void run() throws Exception;

  public abstract void cleanup();
}
