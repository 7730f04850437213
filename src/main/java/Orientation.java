/** The direction in which a BoxPanel lays out its components. */
public enum Orientation
{
  /**
   * Declaration order fixes the ordinals; add new directions at the end.
   */
  Vertical, Horizontal
}
