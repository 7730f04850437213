/**
 * The file header an ElevationGrid or SavedState block is read and written with:
 * the version the file must start with and the number of values in the block.
 */
public class GridHeader
{
  /**
   * Plain fields with no checks; any range rule lies with whoever fills them.
   */
  public int version, valueCount;
}
