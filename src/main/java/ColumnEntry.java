/**
 * One field of a trace-header mapping: its 0-based byte position (width), type, scaling
 * option with its factor (offset), whether it is used, and a scale.
 */
public class ColumnEntry
{
  public int width;
  public int offset;
  public ColumnType type;
  public Option option;
  public boolean enabled = true;
  public double scale = 1;

  /**
   * Note the argument order: width comes before option, and offset is last. enabled starts true
   * and scale starts at 1.
   */
  public ColumnEntry(ColumnType type, int width, Option option, int offset)
  {
    this.type = type;
    this.width = width;
    this.option = option;
    this.offset = offset;
  }
}
