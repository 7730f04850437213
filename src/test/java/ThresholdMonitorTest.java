/*
 * Checks which picks ThresholdMonitor blanks to the −9999 marker and counts. The run() helper
 * writes one pick per row, sets the monitor's row and bounds, and calls writeRow before reading
 * the value back. Each monitor has limits 100 and 500, one level of 250 and a tolerance of 10.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ThresholdMonitorTest
{
  /** Runs the monitor over the picks with the given bounds per row; returns the picks left. */
  static double[] run(ThresholdMonitor m, RecordTable t, double[] picks, double[] bounds) throws Exception
  {
    // The monitor writes into the table passed here, at the row set before each writeRow.
    m.table = t;
    double[] out = new double[picks.length];
    for (int r = 0; r < picks.length; r++)
    {
      t.addRow();
      t.setDouble(r, 0, picks[r]);
      m.row = r;
      m.bounds = bounds[r];
      // writeRow either leaves column 0 or replaces it with −9999.
      m.writeRow();
      out[r] = t.getDouble(r, 0);
    }
    return out;
  }

  static ThresholdMonitor monitor(RecordTable t) throws Exception
  {
    // Limits 100 and 500 with one level of 250 and a tolerance of 10.
    ThresholdMonitor m = new ThresholdMonitor(t, "pick");
    m.detector.addLimit(100);
    m.detector.addLimit(500);
    m.detector.levels = new double[] { 250 };
    m.detector.tolerance = 10;
    return m;
  }

  @Test
  void blanksOutliersAndCountsThem() throws Exception
  {
    RecordTable t = new RecordTable();
    t.addColumn("pick", ColumnType.Double);
    ThresholdMonitor m = monitor(t);
    m.enabled = true;
    m.highActive = true;
    double[] left = run(m, t, new double[] { 255, 300, -300, 300, 300 }, new double[] { 200, 200, 200, 600, 50 });
    // Row 3's bound of 600 is above 500, so the active high flag blanks it; row 4's bound of 50 is
    // below 100 with the low flag off, so it stays; row 1 inside the limits is blanked; two
    // blanked rows make the count 2.
    assertArrayEquals(new double[] { 255, -9999, -300, -9999, 300 }, left);
    assertEquals(2, m.count);
  }

  @Test
  void outsideTheLimitsTheFlagsDecide() throws Exception
  {
    RecordTable t = new RecordTable();
    t.addColumn("pick", ColumnType.Double);
    ThresholdMonitor m = monitor(t);
    m.lowActive = true;       // not enabled: inside the limits nothing is blanked
    double[] left = run(m, t, new double[] { 900, 900, 900 }, new double[] { 200, 600, 50 });
    // Inside the limits nothing is blanked; the bound of 600 stays because the high flag is off;
    // the bound of 50 is blanked by the low flag.
    assertArrayEquals(new double[] { 900, 900, -9999 }, left);
    RecordTable u = new RecordTable();
    u.addColumn("pick", ColumnType.Double);
    ThresholdMonitor inv = monitor(u);
    inv.invert = true;
    inv.detector.levels = new double[0];   // no level for this mode: every sample is out of bounds
    assertArrayEquals(new double[] { -9999, -9999 }, run(inv, u, new double[] { 250, 250 }, new double[] { 200, 600 }));
    // Both samples are blanked and counted.
    assertEquals(2, inv.count);
  }

  @Test
  void aMissingColumnIsLeftAlone() throws Exception
  {
    RecordTable t = new RecordTable();
    t.addColumn("other", ColumnType.Double);
    ThresholdMonitor m = monitor(t);
    m.invert = true;
    // With no pick column nothing is changed or counted, even with invert set.
    assertArrayEquals(new double[] { 1 }, run(m, t, new double[] { 1 }, new double[] { 1000 }));
    assertEquals(0, m.count);
  }
}
