/*
 * Checks that ThresholdTask replaces a value in its column with -9999 when the value lies too far
 * from the trend series at the task's offset, and keeps it otherwise. With a missing column,
 * writeRow returns normally and cachedIndex reads 100000.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ThresholdTaskTest
{
  @Test
  void blanksValuesFarFromTheTrend() throws Exception
  {
    ChartSeries trend = new ChartSeries();
    trend.moveTo(0, 0);
    // The trend runs from (0, 0) to (1000, 500), so at offset 500 it reads 250.
    trend.addPoints(2, new float[] { 0, 1000 }, new float[] { 0, 500 });
    RecordTable t = new RecordTable();
    t.addColumn("pick", ColumnType.Double);
    float[] picks = { 250, 262, 240, 300 };
    ThresholdTask task = new ThresholdTask("pick", 1, trend);   // a tolerance of at least 5
    task.table = t;
    task.offset = 500;                                           // the trend: 250
    for (int r = 0; r < picks.length; r++)
    {
      t.addRow();
      t.setDouble(r, 0, picks[r]);
      task.row = r;
      task.writeRow();
    }
    assertEquals(250, t.getDouble(0, 0));
    // 262, 240 and 300 lie 12, 10 and 50 from 250, so tolerance 1 blanks all three and keeps only
    // the exact 250.
    assertEquals(-9999, t.getDouble(1, 0));
    assertEquals(-9999, t.getDouble(2, 0));
    assertEquals(-9999, t.getDouble(3, 0));
    ThresholdTask wide = new ThresholdTask("pick", 60, trend);
    wide.table = t;
    // The first task blanked row 3, so its 300 is written back before the wider task judges it.
    t.setDouble(3, 0, 300);
    wide.offset = 500;
    wide.row = 3;
    wide.writeRow();
    // 300 is 50 from the trend, within tolerance 60, so it is kept.
    assertEquals(300, t.getDouble(3, 0));
  }

  @Test
  void aMissingColumnIsSkipped() throws Exception
  {
    ThresholdTask task = new ThresholdTask("none", 5, new ChartSeries());
    task.table = new RecordTable();
    task.writeRow();
    assertEquals(100000, task.cachedIndex);
  }
}
