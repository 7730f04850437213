import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class NearestFinderTest
{
  /** A cleared table with the column of the hidden (empty) name: the ids or the coordinates. */
  static int column(DataTable t)
  {
    t.clear(true);
    int c = t.getColumnIndex("");
    return c >= 0 ? c : t.addColumn("", ColumnType.Double);
  }

  @Test
  void takesOnlyTracesWhoseEndsAreBothWithoutValue() throws Exception
  {
    AppContext app = AppContext.getInstance();
    RecordTable records = app.db().getTable();
    DataTable sources = app.getMainTable(), receivers = app.getAuxiliaryTable();
    int id = column(records), s = column(sources), r = column(receivers);
    app.primaryIndex().clear();
    app.secondaryIndex().clear();
    // every hidden column name is empty, so a source or receiver stands at (v, v); the scan
    // keeps a trace unless its source or its receiver is valid (!(isValid || isValid))
    double m = DataTable.MISSING;
    double[][] traces = { { 4, 6 }, { m, m }, { m, 6 } };
    for (int i = 0; i < traces.length; i++)
    {
      records.setDouble(records.addRow(), id, i + 1);
      sources.setDouble(sources.addRow(), s, traces[i][0]);
      receivers.setDouble(receivers.addRow(), r, traces[i][1]);
      app.primaryIndex().put(i + 1, i);
      app.secondaryIndex().put(i + 1, i);
    }
    SampleSet set = new SampleSet();
    NearestFinder.findNearest(set, 5, 5, 2, 2);
    assertEquals(0, set.size());
    NearestFinder.findNearest(set, m, m, 2, 2);
    assertEquals(1, set.size());
    assertEquals(2, set.get(0).getValues().getInt(set.getSchema().indexOf(records.getName(), "")));
  }
}
