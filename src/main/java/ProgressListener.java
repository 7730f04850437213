/**
 * What a background task reports its progress through (percent done and a line of text).
 */
public interface ProgressListener
{
  void setProgress(double percent);

  void setMessage(String text);

  /**
   * Status, title and log text all go to setMessage unless overridden.
   */
  default void setStatus(String text) { setMessage(text); }

  default void setTitle(String text) { setMessage(text); }

  default void log(String text) { setMessage(text); }
}
