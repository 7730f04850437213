/** The category of an item a DetailTabbedPane shows: the schema of its table in the project store. */
public enum Category2
{
  /**
   * Declaration order fixes the ordinals: Geometry 0, Import 1.
   */
  Geometry, Import
}
