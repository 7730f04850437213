/*
 * DatabaseScanTask runs against a RecordTable that each test swaps into the shared AppContext
 * database. On success, run returns true, sets one column to 0 in every row and leaves the other
 * columns alone. On failure, run returns false, sets selected and fills in description. The
 * AfterEach hook restores the table captured when the class loaded and resets the data directory,
 * so a test's replacement table does not leak into later tests.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DatabaseScanTaskTest
{
  /**
   * Read once when the class loads, before any test replaces the table, so restore always puts
   * back the original.
   */
  static final RecordTable records0 = AppContext.getInstance().db().table;

  @AfterEach
  void restore()
  {
    AppContext.getInstance().db().table = records0;
    AppContext.getInstance().dataDirectory = System.getProperty("user.dir");
  }

  static double[] progress = new double[1];
  /**
   * One listener is shared by both tests and keeps only the last progress value in the one-element
   * array. Messages are ignored.
   */
  static ProgressListener listener = new ProgressListener()
  {
    public void setProgress(double p) { progress[0] = p; }
    public void setMessage(String text) { }
  };

  @Test
  void zeroesTheColumnInEveryRecord()
  {
    RecordTable t = new RecordTable();
    AppContext.getInstance().db().table = t;
    int other = t.addColumn("x", ColumnType.Int);
    int col = t.addColumn("", ColumnType.Int); // the column's name is a hidden (empty) string
    for (int i = 0; i < 3; i++)
    {
      t.addRow();
      t.setInt(i, col, 5 + i);
      t.setInt(i, other, 7);
    }
    // Values 5, 6 and 7 in the target column must all end up 0. The neighbouring column holds 7 in
    // every row and must keep it.
    assertTrue(new DatabaseScanTask().run(listener));
    for (int i = 0; i < 3; i++)
    {
      assertEquals(0, t.getInt(i, col));
      assertEquals(7, t.getInt(i, other));
    }
    assertEquals(0.0, progress[0]);
  }

  @Test
  void failsWithTheErrorWhenTheTableLacksTheColumn()
  {
    RecordTable t = new RecordTable();
    AppContext.getInstance().db().table = t;
    t.addColumn("x", ColumnType.Int);
    t.addRow();
    DatabaseScanTask task = new DatabaseScanTask();
    // The table has only column "x", so the task cannot find the column it scans. The run must
    // return false and still leave selected and description set.
    assertFalse(task.run(listener));
    assertTrue(task.selected);
    assertNotNull(task.description);
  }
}
