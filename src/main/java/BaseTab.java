import javax.swing.JComponent;

/**
 * A page of the program's tabbed settings that offers sample sets (its models) to the
 * program: titles, state flags, the outcome of its last load, and its view.
 */
public abstract class BaseTab implements ModelProvider
{
  public String title = "", shortTitle = "", description = "";
  public boolean enabled, closable;
  /**
   * Starts true, so a page that was never loaded counts as succeeded.
   */
  public boolean succeeded = true;
  public String errorMessage = "";

  public abstract String getTitle();

  /** Drops what the page has changed. */
  public abstract void reset();

  public abstract boolean hasChanges();

  public abstract JComponent createView() throws Exception;
}
