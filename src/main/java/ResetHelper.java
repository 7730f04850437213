/** MainMenu's reset helper: resets the document as the reset task does. */
public class ResetHelper
{
  /**
   * Constructing a ResetTask performs the reset; the object is not kept.
   */
  public void run() { new ResetTask(); }
}
