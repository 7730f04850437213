/** How a document or pipeline is used: interactively, by the user's views. */
public enum Mode
{
  /**
   * Interactive is the only constant, so values() has length one.
   */
  Interactive
}
