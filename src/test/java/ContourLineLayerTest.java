/*
 * Overrides getDataSource so the layer reads a fixed table holding the values 3 and 47, then
 * checks its extent and its segment lists. It then draws the layer into a 300 x 300 chart whose
 * ranges are both 0..50, and probes for red pixels on and between the grid lines.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ContourLineLayerTest
{
  /**
   * The table is static and shared, and the anonymous store returns it for any schema, name and
   * mode.
   */
  static DataTable table = new DataTable2();

  @Test
  void drawsTheBinGridOverThePointsOfBothTables()
  {
    // the table and column names are hidden (""): both coordinates read the first column named ""
    table.addColumn("", ColumnType.Double);
    for (int v : new int[] { 3, 47 }) table.setDouble(table.addRow(), 0, v);
    ContourLineLayer layer = new ContourLineLayer(10, 10) {
      @Override
      protected ProjectStore getDataSource()
      {
        return new ProjectStore(null) {
          @Override
          public DataTable openTable(String schema, String name, int mode) { return table; }
        };
      }
    };
    assertEquals(3, layer.minX);
    assertEquals(47, layer.maxY);
    // Bins 10 wide over 3..47 put four lines inside the extent on each axis.
    assertEquals(4, layer.horizontalSegments.size()); // y = 10, 20, 30, 40
    assertEquals(10, layer.horizontalSegments.get(0).gap);
    assertEquals(4, layer.verticalSegments.size());

    ChartSetup cs = new ChartSetup(300, 300);
    cs.view.setHorizontalRange(0, 50);
    cs.view.setVerticalRange(0, 50);
    // update() after setting the ranges makes the scale and offset that near() uses match 0..50.
    cs.view.update();
    cs.scene.addLayer(layer, 0);
    cs.scene.redraw();
    // (25, 20) lies on the line y = 20 and (30, 8) on the line x = 30, while (25, 25) lies between
    // lines, so no red appears within 2 px of it.
    assertTrue(ChartSetupTest.near(cs, 25, 20, 0xFF0000));
    assertTrue(ChartSetupTest.near(cs, 30, 8, 0xFF0000));
    assertFalse(ChartSetupTest.near(cs, 25, 25, 0xFF0000));
  }
}
