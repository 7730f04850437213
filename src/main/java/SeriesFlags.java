/** Guard flag of the file formats (never set). */
public class SeriesFlags
{
  /**
   * Any nonzero value makes SeriesFileIo stop parsing or saving early.
   */
  public static int mode;
}
