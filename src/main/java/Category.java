/** The kind of a layer's values. */
public enum Category
{
  /**
   * Declaration order fixes the ordinals: Elevation 0, Velocity 1.
   */
  Elevation, Velocity
}
