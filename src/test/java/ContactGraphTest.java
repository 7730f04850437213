/*
 * Sets up ContactGraph inputs in the shared AppContext: three nodes in each of the main and
 * auxiliary tables, a level model of two rows and a record table of node ids. The tests check the
 * pair table, node counts, shifting and blanking of levels, binning into grids and surface
 * fitting. graph() clears and refills every table it uses, so the tests do not depend on the order
 * they run in.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** ContactGraph's pair table; its hidden column names are all "", so every lookup of the records finds the one column "". */
class ContactGraphTest
{
  @TempDir
  Path dir;

  /**
   * After clear(true) the five columns id, x, y, level1 and level2 take indices 0..4, and each
   * row's values fill them in that order.
   */
  static void nodes(DataTable t, double[]... rows)
  {
    t.clear(true);
    for (String c : new String[] { "id", "x", "y", "level1", "level2" }) t.addColumn(c, ColumnType.Double);
    for (double[] v : rows)
    {
      int r = t.addRow();
      for (int c = 0; c < v.length; c++) t.setDouble(r, c, v[c]);
    }
  }

  ContactGraph graph(double... ids) throws Exception
  {
    AppContext app = AppContext.getInstance();
    // Main node 2 has -9999 as its level2 value, and shiftsAndBlanksNodeLevels expects that node's
    // cell in column 3 to be blank after updateNodes(false).
    nodes(app.getMainTable(), new double[] { 1, 0, 0, 5, 9 }, new double[] { 2, 100, 0, 6, -9999 }, new double[] { 3, 0, 0, 5, 9 });
    // Pairing by id puts main (0,0) with (300,0), (100,0) with (100,400) and (0,0) with (0,5000),
    // which gives distances 300, 400 and 5000 and midpoint y values of 0, 200 and 2500.
    nodes(app.getAuxiliaryTable(), new double[] { 1, 300, 0, 7, 8 }, new double[] { 2, 100, 400, 7, 8 }, new double[] { 3, 0, 5000, 7, 8 });
    app.layerModel = new Settings4(dir.resolve("model").toString(), app);
    SettingsTable levels = new SettingsTable();
    levels.levels.add(new double[] { 10, 1000, 0, 350 });
    levels.levels.add(new double[] { 40, 3000, 350, 1000 });
    app.layerModel.setTable(levels);
    RecordTable records = app.db().getTable();
    records.clear(true);
    records.addColumn("", ColumnType.Int);
    for (double id : ids) records.setDouble(records.addRow(), 0, id);
    ContactGraph g = new ContactGraph();
    // A listener that ignores everything, so computeContacts has something to report progress to.
    g.progress = new ProgressListener() {
      public void setProgress(double percent) { }
      public void setMessage(String text) { }
    };
    return g;
  }

  @Test
  void buildsThePairTableOfKnownNodes() throws Exception
  {
    ContactGraph g = graph(1, 2, 3, 5);
    g.computeContacts(dir.resolve("pairs").toString(), false);
    // nodeCount follows the number of level rows: two here, and ten once aModelOfTenLevelsIsLinked
    // adds eight more.
    assertEquals(2, g.nodeCount);
    assertEquals(2, g.output.size());                      // 3 lies beyond every level, 5 is unknown
    // every hidden column name is "": the pair table has one column, holding the last value set, (int) midY
    assertEquals(0, g.output.getFloat(0, 0));
    // Pair 2 runs from y 0 to y 400, so its midpoint y is 200, while both ends of pair 1 sit at y
    // 0.
    assertEquals(200, g.output.getFloat(1, 0));
    assertEquals(0, g.binColumn);                           // every hidden name finds the first column
    assertEquals(300, g.minDistances[1], 1e-6);
    assertEquals(400, g.maxDistances[2], 1e-6);
  }

  @Test
  void withLayoutEveryKnownPairIsWritten() throws Exception
  {
    // Of ids 3 and 5 only 3 is a known node, and passing true writes its pair even though its
    // distance of 5000 fits no level.
    ContactGraph g = graph(3, 5);
    g.computeContacts(dir.resolve("pairs").toString(), true);
    assertEquals(1, g.output.size());
    assertEquals(5000 / 2, g.output.getFloat(0, 0));        // bin 0: no level holds 5000
  }

  @Test
  void aModelOfTenLevelsIsLinked() throws Exception
  {
    ContactGraph g = graph(1, 2);
    for (int k = 0; k < 8; k++) AppContext.getInstance().layerModel.getTable().levels.add(new double[] { 50, 4000, 0, 0 });
    g.computeContacts(dir.resolve("pairs").toString(), false);
    assertEquals(10, g.nodeCount);
    assertEquals(2, g.output.size());
  }

  @Test
  void shiftsAndBlanksNodeLevels() throws Exception
  {
    ContactGraph g = graph();
    g.computeContacts(dir.resolve("pairs").toString(), false);
    g.shiftNodes(true);                                     // level 1: 16/3 against 7, level 2: 9 against 8
    assertEquals(g.firstNodes.position(1), g.secondNodes.position(1), 1e-9);
    // Level 2 ends at 8.5, midway between the main nodes' 9 and the auxiliary nodes' 8.
    assertEquals(8.5, g.firstNodes.position(2), 1e-9);
    g.updateNodes(false);
    assertTrue(AppContext.getInstance().getMainTable().isMissing(1, 3));  // node 2 lacks level 2
    assertFalse(AppContext.getInstance().getMainTable().isMissing(0, 3));
  }

  @Test
  void binsTheLevelsOfBothNodeSetsIntoGrids() throws Exception
  {
    AppContext app = AppContext.getInstance();
    // A fresh 11 x 11 buffer on the context's projector is installed before graph(), so
    // updateNodes(true) bins into it.
    app.buffer = new Buffer(app.getProjector(), 11, 11);
    ContactGraph g = graph();
    g.computeContacts(dir.resolve("pairs").toString(), false);   // cells of the model's scale, 100
    g.updateNodes(true);
    // Main nodes 1 and 3 share (0, 0) and both have level1 5, so that cell reads 5.
    assertEquals(5, Accumulator3.create("level1").interpolate(0, 0), 1e-5);         // main nodes 1 and 3
    assertEquals(6, Accumulator3.create("level1").interpolate(100, 0), 1e-5);       // main node 2
    assertEquals(7, Accumulator3.create("level1").interpolate(300, 0), 1e-5);       // auxiliary node 1
    assertFalse(app.getMainTable().isMissing(1, 3));                             // picked: nothing blanked
  }

  @Test
  void fitsASurfaceThroughTheSeeds() throws Exception
  {
    AppContext app = AppContext.getInstance();
    app.buffer = new Buffer(app.getProjector(), 11, 11);    // 0..1000 in cells of 100
    app.getProjector().cellX = app.getProjector().cellY = 100;
    double[] x = { 0, 1000 }, y = { 0, 0 }, v = { 12, 12 }, x2 = { 500 }, y2 = { 500 }, v2 = { 12 };
    // The value arrays are fitted in place, and v and v2 hold the results after the call.
    new ContactGraph().buildSurfaceSamples(5000, x, y, v, x2, y2, v2);   // cells of 500
    // Seeds that are all 12 fit a flat surface, so every value comes back as 12.
    assertArrayEquals(new double[] { 12, 12 }, v, 1e-4);
    assertEquals(12, v2[0], 1e-4);
    // v gets a new array while x and y are reused, so the second fit starts from seeds 10, 30 and
    // 20.
    v = new double[] { 10, 30 };
    v2[0] = 20;
    new ContactGraph().buildSurfaceSamples(5000, x, y, v, x2, y2, v2);
    assertTrue(v[0] > 10 && v[1] < 30 && v[0] < v[1], v[0] + " " + v[1]);  // smoothed, in order
  }
}
