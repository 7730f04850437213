import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class NearestFinderTest
{
  /** A cleared table with the column of the hidden (empty) name: the ids or the coordinates. */
  static int column(DataTable t)
  {
    // Clearing first drops rows that other tests left in these shared tables. The empty-named
    // column is reused if an earlier run added it.
    t.clear(true);
    int c = t.getColumnIndex("");
    return c >= 0 ? c : t.addColumn("", ColumnType.Double);
  }

  @Test
  void takesOnlyTracesWhoseEndsBothHaveValues() throws Exception
  {
    AppContext app = AppContext.getInstance();
    RecordTable records = app.db().getTable();
    DataTable sources = app.getMainTable(), receivers = app.getAuxiliaryTable();
    int id = column(records), s = column(sources), r = column(receivers), n = records.addColumn("n", ColumnType.Int);
    // every hidden column name is empty: a trace's keys, a node's key, its coordinates and its
    // validity are one column, so only a trace whose key is missing has both ends without value
    double m = DataTable.MISSING;
    double[] keys = { 4, m };
    for (int i = 0; i < keys.length; i++)
    {
      int row = records.addRow();
      records.setDouble(row, id, keys[i]);
      records.setDouble(row, n, i + 1);
      sources.setDouble(sources.addRow(), s, keys[i]);
      receivers.setDouble(receivers.addRow(), r, keys[i]);
    }
    SampleSet set = new SampleSet();
    // A query at the missing value finds no trace.
    NearestFinder.findNearest(set, m, m, 2, 2);
    assertEquals(0, set.size());
    // Only the first trace, whose key 4 fills both ends, is taken at (5, 5). Its n of 1 identifies
    // it.
    NearestFinder.findNearest(set, 5, 5, 2, 2);
    assertEquals(1, set.size());
    assertEquals(1, set.get(0).getValues().getInt(set.getSchema().indexOf(records.getName(), "n")));
  }
}
