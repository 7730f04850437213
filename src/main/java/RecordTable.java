/**
 * The records' table of the project database (db().getTable()): a DataTable read and
 * written with long row numbers. MutableTable2 is this class.
 */
public class RecordTable extends DataTable
{
  /** The file the table is written to by flush(); none by default. */
  public String path;

  /** The names of the columns whose names start with prefix. */
  public java.util.ArrayList<String> keys(String prefix)
  {
    java.util.ArrayList<String> names = new java.util.ArrayList<>();
    for (int c = 0; c < getColumnCount(); c++)
      if (getColumnName(c).startsWith(prefix)) names.add(getColumnName(c));
    return names;
  }

  public boolean hasColumnOfType(ColumnType type) { return columnTypes.contains(type); }

  public void flush()
  {
    // Does nothing while path is null.
    if (path != null) writeTo(path);
  }

  /** Adds to set a record for each of the first count rows listed, with every column of the table. */
  public void markRows(SampleSet set, IndexList rows, int count)
  {
    // cols maps each table column to its schema column in set; all columns are added under the
    // table's name before any record is created.
    int[] cols = new int[getColumnCount()];
    for (int c = 0; c < cols.length; c++)
      cols[c] = set.getSchema().addColumn(getName(), getColumnName(c), getColumnType(c));
    // count must not exceed the number of rows listed. Every value is copied as a double, whatever
    // the column's type.
    for (int i = 0; i < count; i++)
    {
      Cell values = set.addRecord().getValues();
      for (int c = 0; c < cols.length; c++)
        values.set(cols[c], getDouble(rows.get(i), c));
    }
  }
}
