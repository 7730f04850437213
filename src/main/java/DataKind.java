/** What ExportTask2 writes: the columns whose names start with the kind's name. */
public enum DataKind
{
  /**
   * Each name is also the prefix that column names are matched against.
   */
  FFID, FFIDPointNumber, Coords
}
