import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PointCloudTest
{
  @Test
  void gathersSamplesIntoBinsDrawsThemAndPicksTheNearest(@TempDir Path dir)
  {
    // the X/Y column names are hidden (""): both read the main table's column named ""
    DataTable main = AppContext.getInstance().getMainTable();
    main.clear(true);
    AppContext.getInstance().getAuxiliaryTable().clear(true);
    // Only a column this test added is removed in the finally block.
    boolean added = !main.hasColumn("");
    int col = added ? main.addColumn("", ColumnType.Double) : main.getColumnIndex("");
    try {
      // Values 0 and 40 set the extent on both axes.
      for (int v : new int[] { 0, 40 }) main.setDouble(main.addRow(), col, v);
      PointCloud cloud = new PointCloud(dir.resolve("cloud.bin").toString());
      cloud.buildGrid(10, 8);
      assertEquals(16, cloud.count()); // centres 5, 15, 25, 35 on both axes
      cloud.insert(12, 14, 1, 2, 3.5f, 4.5f);
      cloud.insert(11, 15, 5, 6, 7.5f, 8.5f);
      // Both samples are counted in two bins, so each of those bins holds 2.
      assertEquals(2, cloud.points.stream().filter(p -> p.sampleCount == 2).count()); // (5,15) and (15,15)

      ChartSetup cs = new ChartSetup(300, 300);
      cs.view.setHorizontalRange(0, 40);
      cs.view.setVerticalRange(0, 40);
      cs.view.update();
      cs.scene.addLayer(cloud, 0);
      cs.scene.redraw();
      // 6 px right of the bin centre, in model units, lies on the ring. The empty bin at (25, 25)
      // has no ring.
      assertTrue(ChartSetupTest.near(cs, 15 + 6 / cs.view.getScaleX(), 15, 0xFF00FF)); // magenta ring
      assertFalse(ChartSetupTest.near(cs, 25 + 6 / cs.view.getScaleX(), 25, 0xFF00FF));

      CachedPoint bin = cloud.points.stream().filter(p -> p.x == 15 && p.y == 15).findFirst().get();
      SampleSet set = new SampleSet();
      // A click 3 px right of and 2 px above the bin's screen position picks that bin.
      assertTrue(cloud.selectNearest(set, bin.screenX + 3, bin.screenY - 2));
      assertEquals(15, cloud.centerX);
      assertEquals(2, set.size());
      // the four hidden column names are one column: it keeps the last value put
      assertEquals(8.5, set.get(1).getValues().getDouble(0), 1e-6);

      cloud.insert(35, 35, 9, 9, 9f, 9f); // a bin of one sample is drawn and can be picked
      cs.scene.redraw();
      CachedPoint single = cloud.points.stream().filter(p -> p.x == 35 && p.y == 35).findFirst().get();
      assertTrue(cloud.selectNearest(new SampleSet(), single.screenX, single.screenY));
      assertEquals(35, cloud.centerX);

      cloud.save(); // the file mode is hidden: nothing is written
      assertFalse(dir.resolve("cloud.bin").toFile().exists());
    } finally {
      // The main table is shared, so it is emptied again even if an assertion failed.
      main.clear(true);
      if (added) {
        // Removing the same index from all three lists keeps names, types and data aligned.
        main.columnNames.remove(col);
        main.columnTypes.remove(col);
        main.columns.remove(col);
      }
    }
  }
}
