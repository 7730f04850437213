import java.util.LinkedHashMap;

/**
 * The trace-header mappings of the named formats: one ColumnEntry per (format, field).
 */
public class ColumnSet
{
  protected final LinkedHashMap<String, ColumnEntry> entries = new LinkedHashMap<>();

  /**
   * The key joins format and field with a newline. The LinkedHashMap keeps entries in insertion
   * order.
   */
  public boolean hasEntry(String format, String field) { return entries.containsKey(format + "\n" + field); }

  public ColumnEntry getEntry(String format, String field) { return entries.get(format + "\n" + field); }

  public ColumnEntry add(String format, String field, ColumnType type, ColumnType outputType, int width, Option option, int offset)
  {
    ColumnEntry e = new ColumnEntry(type, width, option, offset);
    // An existing entry for the same pair is replaced, but it keeps its original place in the
    // order.
    entries.put(format + "\n" + field, e);
    return e;
  }

  /** The entry, added with the defaults SettingsPanel gives a missing one. */
  public ColumnEntry getOrCreateEntry(String format, String field)
  {
    // Defaults: type Int, width 1, Option.None, offset 1.
    return hasEntry(format, field) ? getEntry(format, field) : add(format, field, ColumnType.Int, ColumnType.Int, 1, Option.None, 1);
  }
}
