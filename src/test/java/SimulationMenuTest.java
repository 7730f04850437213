/*
 * Drives each simulation-menu item through its Swing action and checks what it leaves in the
 * shared main table, the project database, the engine registry and the results window. The
 * layers() and table() helpers reset the app-wide main table and write a two-row project table.
 * Each test then queues how the next dialog is handled with Dialog2Test.answer before clicking an
 * item inside invokeAndWait, so the action has finished before any assertion runs. Compute reads
 * the result columns that Report writes, so that test clicks Report first.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;

import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * The timeout runs each test in its own thread, so a Swing call that blocks is cut off after 60
 * seconds instead of stalling the whole run.
 */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class SimulationMenuTest
{
  /** Two rows of two layers (and a layered model of two); the column named "" is the hidden angle/x/y column: row 0 has a value, row 1 none. */
  static DataTable layers()
  {
    // The main table comes from the AppContext singleton and is shared by every test, so it is
    // emptied here and rebuilt from scratch.
    DataTable t = AppContext.getInstance().getMainTable();
    t.clear(true);
    // Column lists, names and types are cleared as well as rows, so repeated calls do not pile up
    // columns and every index starts again from 0.
    t.columns.clear();
    t.columnNames.clear();
    t.columnTypes.clear();
    t.setName("T1");
    // Index i is the layer: layer 0 is level 100 at depth 0, layer 2 is level 70 at depth 2000,
    // and both rows get the same three layers.
    double[] level = { 100, 90, 70 }, depth = { 0, 1000, 2000 }, width = { 0, 20, 40 };
    // Added first, so this column's index is 0 and each layer's three columns follow it.
    int angle = t.addColumn("", ColumnType.Double);
    for (int i = 0; i <= 2; i++)
    {
      // Each pass adds three columns for one layer, so layer i's level column lands at index 1 +
      // 3i.
      int l = t.addColumn(Options2.levelName(i), ColumnType.Double), d = t.addColumn(Options2.depthName(i), ColumnType.Double),
        w = t.addColumn(Options2.widthName(i), ColumnType.Double);
      for (int r = 0; r < 2; r++)
      {
        // Rows are created only during the first layer's pass, so both rows already exist when
        // later layers write into them.
        if (i == 0) t.addRow();
        t.setDouble(r, l, level[i]);
        t.setDouble(r, d, depth[i]);
        t.setDouble(r, w, width[i]);
      }
    }
    // Only row 0 gets a value in this column; row 1 stays missing.
    t.setDouble(0, angle, 5);
    // The layered model is topped up to at least two layers, and layers it already holds are kept.
    AppFlags3 model = ModelFactory.getInstance().getListModel();
    while (model.getLayerCount() < 2) model.addLayer(new Document2("ply"));
    return t;
  }

  /** The main table stored in the program's project, two rows. */
  static Statement table() throws Exception
  {
    // The static dir is one folder for the whole class, so the table is dropped before it is
    // recreated and each test starts with exactly IDs 1 and 2.
    Statement db = ProjectStoreTest.project(dir, "simulation");
    db.execute("DROP TABLE IF EXISTS \"T1\"; CREATE TABLE \"T1\" (ID INT); INSERT INTO \"T1\" VALUES (1), (2)");
    return db;
  }

  /**
   * Static because the static helper table() needs it, so all tests share one temporary folder.
   */
  @TempDir
  static Path dir;

  @Test
  void reportComputesLayerVelocitiesFillsRowsWithoutOneAndStoresThem() throws Exception
  {
    DataTable t = layers();
    Statement db = table();
    SimulationMenu menu = new SimulationMenu(new JMenuBar());
    // The dialog that Report opens is only hidden, which lets the action carry on with its
    // defaults.
    Dialog2Test.answer(1, d -> d.setVisible(false));
    // invokeAndWait returns only after the click's handler has run on the event thread, so the
    // result columns exist before they are read.
    SwingUtilities.invokeAndWait(() -> menu.reportItem.doClick());
    int r0 = t.getColumnIndex(Options2.resultName(0)), r1 = t.getColumnIndex(Options2.resultName(1));
    for (int r = 0; r < 2; r++)
    {
      // Row 1, which has no value in column 0, gets the same two results as row 0.
      assertEquals(447.2136, t.getDouble(r, r0), 1e-3);
      assertEquals(962.8743, t.getDouble(r, r1), 1e-3);
    }
    // Ordering by ID makes the first row read back the one with ID 1.
    ResultSet rs = db.executeQuery("SELECT \"result1\" FROM \"T1\" ORDER BY ID");
    assertTrue(rs.next());
    assertEquals(962.8743, rs.getDouble(1), 1e-3);
  }

  @Test
  void computeAddsTheSeriesFromReportsResultsOnlyWhenTheDialogIsConfirmed() throws Exception
  {
    DataTable t = layers();
    table();
    SimulationMenu menu = new SimulationMenu(new JMenuBar());
    Dialog2Test.answer(1, d -> d.setVisible(false));
    SwingUtilities.invokeAndWait(() -> menu.reportItem.doClick());
    // The column count is taken after Report, so the check below counts only the column Compute
    // adds.
    int columns = t.getColumnCount();
    // Hiding the dialog without pressing its default button counts as not confirming it, so no
    // column S is created.
    Dialog2Test.answer(1, d -> d.setVisible(false));
    SwingUtilities.invokeAndWait(() -> menu.computeItem.doClick());
    assertEquals(-1, t.getColumnIndex("S"));
    // The settings dialog is filled in with name S and the values 500 and 110, then confirmed
    // through its default button.
    Dialog2Test.answer(1, d -> {
      ChartSettings s = (ChartSettings) d;
      s.setText(0, "S");
      s.setText(1, "500");
      s.setText(2, "110");
      s.getRootPane().getDefaultButton().doClick();
    });
    SwingUtilities.invokeAndWait(() -> menu.computeItem.doClick());
    // It reads the result columns Report wrote: 1e3*(110-70)/500 - 1e3*(10/447.2136 + 20/962.8743)
    assertEquals(columns + 1, t.getColumnCount());
    // Worked through: 1e3*40/500 = 80, 1e3*10/447.2136 = 22.361 and 1e3*20/962.8743 = 20.771, and
    // 80 − 22.361 − 20.771 = 36.868, the same for both rows.
    for (int r = 0; r < 2; r++)
      assertEquals(36.8682, t.getDouble(r, t.getColumnIndex("S")), 1e-3);
  }

  @Test
  void runHandsOneSimulationRunToTheEngine() throws Exception
  {
    SimulationMenu menu = new SimulationMenu(new JMenuBar());
    Dialog2Test.answer(1, d -> d.setVisible(false));
    SwingUtilities.invokeAndWait(() -> menu.runItem.doClick());
    ListenerRegistry registry = AppContext.getInstance().getRegistry();
    // The Run click leaves exactly one item in the registry, the run's Config.
    assertEquals(1, registry.getCount());
    Config c = (Config) registry.getItem(0);
    assertEquals(200, c.duration);
    assertTrue(c.saveResults && c.active);
    // The engine finishes on its own thread, so this polls up to 100 times at 50 ms intervals,
    // about 5 seconds, for the Done status.
    for (int i = 0; i < 100 && c.status != Status.Done; i++) Thread.sleep(50);
    assertEquals(Status.Done, c.status);
    // The engine instance compares equal to a list holding only this run.
    assertEquals(List.of(c), SimulationEngine.getInstance());
    // its settings' keys are hidden, all "": the one key holds the last value set
    assertFalse(c.attributes.getBoolean("", true));
  }

  @Test
  void picksAndOptionsOpenTheirWindows() throws Exception
  {
    SimulationMenu menu = new SimulationMenu(new JMenuBar());
    // The pick dialog is disposed straight away, so the pick action gets no answer.
    Dialog2Test.answer(1, d -> d.dispose());
    SwingUtilities.invokeAndWait(() -> menu.pickItem.doClick());
    SwingUtilities.invokeAndWait(() -> menu.optionsItem.doClick());
    // The first Options click opens the results window.
    assertTrue(menu.resultsWindow.isShowing());
    Window w = menu.resultsWindow;
    SwingUtilities.invokeAndWait(() -> menu.optionsItem.doClick());
    // A second Options click reuses the open window instead of building a new one.
    assertSame(w, menu.resultsWindow);
    // Disposed here so the window does not outlive the test.
    w.dispose();
  }
}
