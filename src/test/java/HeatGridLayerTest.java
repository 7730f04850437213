/*
 * Tests HeatGridLayer against the series data held by the AppContext singleton, so each test
 * clears both source lists before adding its own functions. Each test computes the grid along a
 * line and checks the ready flag and the lower bound. The first test also checks the line length,
 * then draws the value and edge layers into a ChartSetup and samples pixels near given points.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class HeatGridLayerTest
{
  @Test
  void drawsTheCrossSectionAlongALine()
  {
    SeriesData2 series = AppContext.getInstance().getSeriesData();
    series.getPrimarySources().clear();
    series.getSecondarySources().clear();
    series.getPrimarySources().add((x, y) -> (float) x);   // colour: grows along the line
    series.getPrimarySources().add((x, y) -> 500f);
    series.getSecondarySources().add((x, y) -> 10f);       // two surfaces at depth 10 and 50
    series.getSecondarySources().add((x, y) -> 50f);
    HeatGridLayer layer = new HeatGridLayer(null);
    layer.computeGrid(0, 0, 60, 80);
    assertTrue(layer.ready);
    // The line from (0, 0) to (60, 80) is sqrt(60 * 60 + 80 * 80) = 100 long.
    assertEquals(100, layer.lineLength, 1e-9);
    // The surfaces at 10 and 50 span 40, and the bound lies 4 below the deeper one.
    assertEquals(54, layer.lowerBound, 1e-4); // 10 % below the deepest surface

    ChartSetup cs = new ChartSetup(500, 300);
    cs.scene.addLayer(layer, layer.valueLayerId);
    cs.scene.addLayer(layer, layer.edgeLayerId);
    cs.refresh();
    assertEquals(-5, cs.scene.getHorizontalAxis().getMin(), 1e-6);
    assertTrue(ChartSetupTest.near(cs, 20, 30, cs.colorMap.colorFor(12).getRGB() & 0xFFFFFF));
    assertTrue(ChartSetupTest.near(cs, 90, 52, cs.colorMap.colorFor(500).getRGB() & 0xFFFFFF));
    assertTrue(ChartSetupTest.near(cs, 80, 50, 0)); // black outline of the second surface
  }

  @Test
  void oneSeriesIsDrawnDownToTheBandBelowIt()
  {
    SeriesData2 series = AppContext.getInstance().getSeriesData();
    series.getPrimarySources().clear();
    series.getSecondarySources().clear();
    series.getPrimarySources().add((x, y) -> 1f);
    series.getSecondarySources().add((x, y) -> (float) x);
    HeatGridLayer layer = new HeatGridLayer(null);
    // The line runs along x only, from 0 to 10, so the secondary source returning x gives depths
    // from 0 to 10 along it.
    layer.computeGrid(0, 0, 10, 0);
    assertTrue(layer.ready);
    assertEquals(-1f, layer.lowerBound, 1e-4);
  }

  @Test
  void tenSeriesFillTheTables()
  {
    SeriesData2 series = AppContext.getInstance().getSeriesData();
    series.getPrimarySources().clear();
    series.getSecondarySources().clear();
    // depth is a new final local on each pass, so each lambda keeps its own value 0, 10, ..., 90.
    for (int k = 0; k < 10; k++) {
      float depth = 10 * k;
      series.getPrimarySources().add((x, y) -> 1f);
      series.getSecondarySources().add((x, y) -> depth);
    }
    HeatGridLayer layer = new HeatGridLayer(null);
    layer.computeGrid(0, 0, 10, 0);
    assertTrue(layer.ready);
    // The depths span 0 to 90, and the bound lies 9 below the deepest.
    assertEquals(99, layer.lowerBound, 1e-4);
  }
}
