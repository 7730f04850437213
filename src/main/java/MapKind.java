/** The kind of map a chart shows. */
public enum MapKind
{
  /**
   * Basemap is the only constant, so values() has length one.
   */
  Basemap
}
