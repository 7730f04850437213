import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeSet;

/**
 * A map from an int key to an int (a row number): containsKey, put(key, value), get.
 */
public class IndexMap extends HashMap<Integer, Integer>
{
  /** The table whose rows it indexes (AppContext's: the main or auxiliary table). */
  public DataTable table;

  /** Fills the map anew from table: the row of each value of its key column (TableLoader's), the last row of a value kept. */
  public IndexMap update()
  {
    clear();
    // A missing key column (index below 0) leaves the map empty.
    int key = table.getColumnIndex(TableLoader.keyColumn());
    // A repeated key value keeps its last row, since put overwrites.
    for (int r = 0; key >= 0 && r < table.getRowCount(); r++) put(table.getInt(r, key), r);
    return this;
  }

  /** Per key, ascending: its row (start = end, count 1) with that row's cells of table. */
  public ArrayList<Row> rows()
  {
    ArrayList<Row> rows = new ArrayList<>();
    // A sorted copy of the keys gives ascending ids.
    for (int key : new TreeSet<>(keySet()))
    {
      Row r = new Row();
      r.id = key;
      r.start = r.end = get(key);
      r.count = 1;
      // With no table, rows carry no cells.
      for (int c = 0; table != null && c < table.getColumnCount(); c++)
        r.cells.add(new Cell2(table.getColumnName(c), table.getDouble(r.start, c)));
      rows.add(r);
    }
    return rows;
  }
}
