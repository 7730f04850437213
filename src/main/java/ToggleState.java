/** The state of a KeyShortcut's modifier. */
public enum ToggleState
{
  /**
   * Off is the only constant, so no other state can be held.
   */
  Off
}
