import java.util.ArrayList;

/**
 * The columns of a SampleSet's record values, each named by (group, name).
 */
public class Schema
{
  /**
   * keys and types are parallel lists, so entry i of one always belongs with entry i of the other.
   */
  protected final ArrayList<String> keys = new ArrayList<>();
  protected final ArrayList<ColumnType> types = new ArrayList<>();

  /** The column's index, or -1 where the set has no such column. */
  public int indexOf(String group, String name) { return keys.indexOf(group + "\n" + name); }

  public boolean contains(String group, String name) { return indexOf(group, name) >= 0; }

  public ColumnType typeOf(String group, String name)
  {
    int i = indexOf(group, name);
    return i < 0 ? null : types.get(i);
  }

  /** The index of the column, added first where it is missing. */
  public int addColumn(String group, String name, ColumnType type)
  {
    int i = indexOf(group, name);
    // An existing column keeps its first type; the type passed here is then ignored.
    if (i >= 0) return i;
    keys.add(group + "\n" + name);
    types.add(type);
    return keys.size() - 1;
  }
}
