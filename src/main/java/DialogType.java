/** What an ImageHolder shows: traces or picks. */
public enum DialogType
{
  /**
   * Declaration order fixes ordinal(): Traces is 0, Picks is 1.
   */
  Traces, Picks
}
