import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ColumnStatsTaskTest
{
  /**
   * Captured once and restored after each test, because tests swap the shared context's record
   * table.
   */
  static final RecordTable records0 = AppContext.getInstance().db().table;

  @AfterEach
  void restore()
  {
    AppContext.getInstance().db().table = records0;
    AppContext.getInstance().dataDirectory = System.getProperty("user.dir");
  }

  @Test
  void countsHitsAndTotalsPerKey()
  {
    // the key and value columns' names are hidden (empty) strings, so all three are the one column ""
    RecordTable records = new RecordTable();
    AppContext.getInstance().db().table = records;
    int col = records.addColumn("", ColumnType.Float);
    float[] values = { 1, 1, 2, 0 };
    for (float v : values)
      records.setFloat(records.addRow(), col, v);

    DataTable main = AppContext.getInstance().getMainTable();
    // The main table is shared between tests: the column is added only if absent, then the rows
    // are cleared.
    if (!main.hasColumn(""))
      main.addColumn("", ColumnType.Int);
    main.clear(true);
    int[] keys = { 1, 2, 0, 5 };
    for (int k : keys)
      main.setInt(main.addRow(), main.getColumnIndex(""), k);

    int columns = main.getColumnCount(), key = main.getColumnIndex("");
    String[] messages = new String[1];
    ColumnStatsTask task = new ColumnStatsTask();
    assertTrue(task.run(new ProgressListener()
    {
      public void setProgress(double p) { }
      public void setMessage(String text) { messages[0] = text; }
    }));
    assertEquals("", messages[0]);

    // the hit and total columns' names are hidden too: addColumn("") hands back the key column,
    // each row's key is read before its hits and then its total are written there, so totals remain
    assertEquals(columns, main.getColumnCount());
    int[] wantHits = { 2, 1, 0 }, wantTotals = { 2, 1, 1, 0 };
    for (int r = 0; r < keys.length; r++)
    {
      // Key 5 has no stats entry, so hits are checked only for the first three rows.
      if (r < 3) assertEquals(wantHits[r], task.primaryStats.get(keys[r]).hits, "hits of key " + keys[r]);
      assertEquals(wantTotals[r], main.getInt(r, key), "total of key " + keys[r]);
    }
  }
}
