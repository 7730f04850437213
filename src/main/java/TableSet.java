/**
 * The program's tables looked up by name (AppContext.tables()): the main and auxiliary tables.
 */
public class TableSet
{
  /** The main or auxiliary table of that name (else the auxiliary one). */
  public DataTable get(String name)
  {
    AppContext c = AppContext.getInstance();
    // Any name other than the main table's, including an unknown one, yields the auxiliary table.
    return c.getMainTable().getName().equals(name) ? c.getMainTable() : c.getAuxiliaryTable();
  }

  /** The column names of the table named name (see get). */
  public java.util.ArrayList<String> getItems(String name)
  {
    java.util.ArrayList<String> items = new java.util.ArrayList<>();
    DataTable t = get(name);
    for (int col = 0; col < t.getColumnCount(); col++)
      items.add(t.getColumnName(col));
    return items;
  }

  /** The rows of the table named name whose column holds a value, at most limit of them. */
  public DataTable find(String name, String column, int limit)
  {
    DataTable t = get(name);
    DataTable found = new DataTable2();
    found.setName(name);
    for (int col = 0; col < t.getColumnCount(); col++)
      found.addColumn(t.getColumnName(col), t.getColumnType(col));
    int key = t.getColumnIndex(column);
    // Stops at limit rows. A limit of 0 or less gives an empty table that still has all the
    // columns.
    for (int r = 0; r < t.getRowCount() && found.getRowCount() < limit; r++)
      if (t.hasValue(r, key))
      {
        int row = found.addRow();
        for (int col = 0; col < t.getColumnCount(); col++)
          found.setText(row, col, t.getText(r, col));
      }
    return found;
  }
}
