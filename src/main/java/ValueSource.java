/** A value defined over the map, such as a surface or a property grid. */
public interface ValueSource
{
  /**
   * Takes double map coordinates and returns a float value.
   */
  float valueAt(double x, double y);
}
