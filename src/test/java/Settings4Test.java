/*
 * Tests Settings4 against a level table held in a SettingsTable, where each level is four numbers;
 * the series test reads the first as gap1 and the second as cap1. Helpers build a model whose
 * table file lives in the temporary directory, Double-typed DataTables and one-record Datasets, so
 * each test can check capping, gap enforcement, per-level rates, adjustments and series setup on
 * small rows with worked values.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Settings4's level rules, rates and residuals; its hidden sample-set names are all "". */
class Settings4Test
{
  @TempDir
  Path dir;

  /**
   * Each call makes a fresh Settings4 whose table file is dir/model, and setTable installs the
   * given levels; capsAndGaps later reloads that file to show the levels were written there.
   */
  Settings4 model(double[]... levels) throws Exception
  {
    Settings4 s = new Settings4(dir.resolve("model").toString(), AppContext.getInstance());
    SettingsTable t = new SettingsTable();
    for (double[] l : levels) t.levels.add(l);
    s.setTable(t);
    return s;
  }

  static DataTable table(String... columns)
  {
    DataTable t = new DataTable2();
    for (String c : columns) t.addColumn(c, ColumnType.Double);
    return t;
  }

  static void row(DataTable t, double... v)
  {
    int r = t.addRow();
    for (int c = 0; c < v.length; c++) t.setDouble(r, c, v[c]);
  }

  @Test
  void capsAndGaps() throws Exception
  {
    Settings4 s = model(new double[] { 5, 1000, 0, 100 }, new double[] { 20, 2000, 100, 400 }, new double[] { 60, 3000, 400, 900 });
    DataTable t = table("cap0", "cap1", "cap2", "cap3", "gap1", "gap2");
    row(t, 900, 1000, 1000.5, 3000, 10, 10.05);
    row(t, 700, 1000, 2000, 3000, 10, 20);
    // capValues returns true when it altered a cell and also raises the model's changed flag; the
    // second row's cap0 of 700 is left as it was.
    assertTrue(s.capValues(t));
    assertTrue(s.changed);
    assertArrayEquals(new double[] { 800, 1000, 1001, 3000 }, new double[] { t.getDouble(0, 0), t.getDouble(0, 1), t.getDouble(0, 2), t.getDouble(0, 3) }, 1e-9);
    assertEquals(700, t.getDouble(1, 0));
    assertTrue(s.enforceMinGap(t));
    // gap2 of 10.05 lies within 0.1 of gap1's 10 and is raised to 10.1, while the second row's 20
    // is already clear and stays.
    assertEquals(10.1, t.getDouble(0, 5), 1e-9);
    assertEquals(20, t.getDouble(1, 5));
    // A second pass finds every gap already kept and returns false.
    assertFalse(s.enforceMinGap(t));
    // the level table went to the model's file and comes back from it
    SettingsTable back = new SettingsTable();
    back.load(dir.resolve("model").toString());
    assertEquals(3, back.getCount());
    assertEquals(2000, back.levels.get(1)[1]);
  }

  @Test
  void badNameRefused()
  {
    assertThrows(Exception.class, () -> new Settings4(" ", AppContext.getInstance()));
  }

  Dataset set(String... columns)
  {
    Dataset d = new Dataset();
    d.addRecord();
    for (String c : columns) d.getSchema().addColumn("", c, ColumnType.Double);
    return d;
  }

  @Test
  void ratesPerLevel() throws Exception
  {
    Settings4 s = model(new double[] { 5, 1000, 0, 100 }, new double[] { 20, 2000, 100, 400 });
    Dataset d = set("", "start1", "end1", "start2", "end2");
    double[] v = { 1500, 1000, 2000, 2000, 4000 };
    for (int c = 0; c < v.length; c++) d.get(0).getValues().set(c, v[c]);
    s.computeRates(d);
    // The rate columns, named by level number, come out 1000 for the span 1000 to 2000 and 500 for
    // the wider span 2000 to 4000.
    assertEquals(1000, d.get(0).getValues().getDouble(d.getSchema().indexOf("", "1")), 1e-3);
    assertEquals(500, d.get(0).getValues().getDouble(d.getSchema().indexOf("", "2")), 1e-3);
  }

  @Test
  void residualOfOneLevel() throws Exception
  {
    Settings4 s = model(new double[] { 5, 1000, 0, 100 });
    Dataset d = set("", "offset", "base1", "correction1", "loss1", "phase1", "amplitude1", "secondPhase1", "secondAmplitude1");
    double[] v = { 50, 30, 10, 2, 3, 0, 4, 0, 1 };
    for (int c = 0; c < v.length; c++) d.get(0).getValues().set(c, v[c]);
    s.applyAdjustments(d, true, true, true, true);
    // the observed time, the group and the residual share the column ("", ""): observed 0
    assertEquals(-20, d.get(0).getValues().getDouble(0), 1e-4);
    assertEquals(-20, d.get(0).getAccumulator().total, 1e-4);
    assertEquals(10, d.get(0).base, 1e-6);
    // with two levels the zeroed residual column is read as the group: no sample is in one
    s = model(new double[] { 5, 1000, 0, 100 }, new double[] { 20, 2000, 0, 400 });
    d.get(0).getAccumulator().total = 0;
    s.applyAdjustments(d, true, true, true, true);
    assertEquals(0, d.get(0).getAccumulator().total);
  }

  @Test
  void seriesIntoTheStore() throws Exception
  {
    Settings4 s = model(new double[] { 5, 1000, 0, 100 });
    DataTable t = table("");
    t.setName("T");
    row(t, 1);
    row(t, 2);
    // The statement reads the project store directly, so the SELECT checks that setupSeries wrote
    // gap1 and cap1 through to the stored table T, not only into the in-memory table.
    Statement c = ProjectStoreTest.project(dir, "settings4");
    DataStore store = AppContext.getInstance().getStore();
    store.storeTable(t, "PUBLIC");
    s.setupSeries(t, 1);
    assertEquals(5, t.getDouble(1, t.getColumnIndex("gap1")));
    assertEquals(1000, t.getDouble(1, t.getColumnIndex("cap1")));
    ResultSet r = c.executeQuery("SELECT \"gap1\", \"cap1\" FROM \"T\"");
    assertTrue(r.next());
    assertEquals(5, r.getDouble(1));
    assertEquals(1000, r.getDouble(2));
    assertTrue(store.registered.get("").contains("level6"));
  }
}
