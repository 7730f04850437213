/*
 * Tests that MoveoutTrendTask turns a synthetic set of picks and trace headers into one trend
 * curve and posts a trend-modified event, and that too few picks make it fail. The picks helper
 * rebuilds the shared record table and the Params header table in step, so row i of one always
 * matches row i of the other and each test starts from the same state.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class MoveoutTrendTaskTest
{
  /**
   * Discards progress and messages, so run can be called with no window to report to.
   */
  static final ProgressListener QUIET = new ProgressListener()
  {
    public void setProgress(double percent) { }

    public void setMessage(String text) { }
  };

  /** n picks at one map point: pick = offset / 2 (one in ten 400 late), offsets 0..2999. */
  static void picks(int n)
  {
    RecordTable t = AppContext.getInstance().db().getTable();
    t.clear(true);
    int pick = t.hasColumn("") ? t.getColumnIndex("") : t.addColumn("", ColumnType.Double);
    RecordTable h = Params.headers = new RecordTable();
    Params.xColumn = h.addColumn("x", ColumnType.Double);
    Params.yColumn = h.addColumn("y", ColumnType.Double);
    Params.offsetColumn = h.addColumn("offset", ColumnType.Double);
    for (int i = 0; i < n; i++)
    {
      t.addRow();
      h.addRow();
      // Offsets repeat every 3000 rows, so 9000 rows give each offset three times. For example,
      // row 10 has offset 10 and pick 5 + 400 = 405, while row 3001 has offset 1 and pick 0.5.
      double offset = i % 3000;
      t.setDouble(i, pick, offset / 2 + (i % 10 == 0 ? 400 : 0));
      // x cycles through 1400..1406 and y stays at 200, so every trace lies within a few units of
      // one map point.
      h.setDouble(i, Params.xColumn, 1400 + i % 7);
      h.setDouble(i, Params.yColumn, 200);
      h.setDouble(i, Params.offsetColumn, offset);
    }
  }

  @Test
  void binsPicksAndPublishesTheOffsetTrend()
  {
    picks(9000);
    ArrayList<EventType> posted = new ArrayList<>();
    EventBus.getInstance().addListener((type, source) -> posted.add((EventType) type));
    MoveoutTrendTask task = new MoveoutTrendTask();
    assertTrue(task.run(QUIET), task.description);
    ChartSeries s = AppContext.getInstance().getTrendSeries();
    assertEquals(1, s.curves.size());
    assertEquals(1000, s.places.get(0)[0]);                // the cell nearest: cells of 1000 (metres)
    // A clean pick at offset 1500 is 750, so the 20 tolerance shows that the tenth of picks that
    // are 400 late barely move the trend.
    assertEquals(750, s.valueAt(0, 0, 1500, true), 20);   // the late picks are weighted down
    // For example, 1000 * 1500 / 750 = 2000.
    assertEquals(2000, s.valueAt(0, 0, 1500, false), 60); // as velocity: 1000 * offset / value
    assertTrue(posted.contains(EventType.MoveoutTrendModified));
  }

  @Test
  void tooFewPicksFail()
  {
    // 2000 picks fail where 9000 succeed, and the task is still marked selected afterwards.
    picks(2000);
    MoveoutTrendTask task = new MoveoutTrendTask();
    assertFalse(task.run(QUIET));
    assertTrue(task.selected);
  }
}
