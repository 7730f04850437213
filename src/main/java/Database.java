/**
 * The project database (AppContext.db()): its records' table, from which sample sets are loaded.
 */
public class Database
{
  protected RecordTable table = new RecordTable();

  public RecordTable getTable()
  {
    return table;
  }

  /** Adds to set the records whose column holds a value in lo..hi, with every column of the table. */
  public void load(SampleSet set, String column, int lo, int hi)
  {
    int key = table.getColumnIndex(column);
    int[] cols = new int[table.getColumnCount()];
    for (int c = 0; c < cols.length; c++)
      cols[c] = set.getSchema().addColumn(table.getName(), table.getColumnName(c), table.getColumnType(c));
    for (long r = 0; r < table.getRowCount(); r++)
    {
      // The key is read as int, so fractions are cut; lo and hi are both inclusive.
      int v = table.getInt(r, key);
      if (v < lo || v > hi)
        continue;
      Cell values = set.addRecord().getValues();
      for (int c = 0; c < cols.length; c++)
        values.set(cols[c], table.getDouble(r, c));
    }
  }
}
