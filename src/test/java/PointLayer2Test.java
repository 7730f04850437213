/*
 * Tests PointLayer2, which keeps clicked map points that each carry a velocity profile of times
 * and samples. It is checked through a 400 x 400 chart at one pixel per unit: adding, selecting
 * and removing points, drawing them, and interpolating their profiles onto the time axis set by
 * configure. chart has to run first, because selectAt throws on a layer that has not been drawn.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class PointLayer2Test
{
  /** A 400 x 400 px chart showing model 0..400 on both axes (1 px per unit). */
  static ChartSetup chart(PointLayer2 layer)
  {
    ChartSetup cs = new ChartSetup(400, 400);
    cs.view.setDirection(AxisDirection.Inverted);
    cs.view.setHorizontalRange(0, 400);
    cs.view.setVerticalRange(0, 400);
    cs.view.update();
    cs.scene.addLayer(layer, 0);
    cs.scene.redraw();
    return cs;
  }

  static void profile(DataPoint p, float v0, float v1)
  {
    // A two-sample profile holding v0 at time 0 and v1 at time 400.
    p.times = new float[] { 0, 400 };
    p.samples = new float[] { v0, v1 };
  }

  @Test
  void addsSelectsRemovesAndInterpolatesAProfile() throws Exception
  {
    PointLayer2 layer = new PointLayer2();
    ChartSetup cs = chart(layer);
    // With no point near the click, selectAt adds a point there, selects it and returns true.
    assertTrue(layer.selectAt(100, 100)); // nothing near: a new point
    profile(layer.selected, 1000, 3000);
    assertTrue(layer.selectAt(300, 100));
    profile(layer.selected, 2000, 2000);
    assertEquals(2, layer.size());
    // (110, 105) is about 11 px from (100, 100).
    assertTrue(layer.selectAt(110, 105));  // within 25 px: selects the first
    assertEquals(100, layer.selected.x, 1e-9);
    assertFalse(layer.selectAt(100, 100)); // already selected

    // Start 0, step 200 and count 3 give the times 0, 200 and 400.
    layer.configure(0, 200, 3);            // times 0, 200, 400
    float[] mid = layer.interpolateAt(200, 100);
    // x = 200 lies midway between the points at x = 100 and x = 300. The first profile gives 1000,
    // 2000 and 3000 at those times and the second is flat at 2000, so their averages are 1500,
    // 2000 and 2500.
    assertArrayEquals(new float[] { 1500, 2000, 2500 }, mid, 0.01f);
    float[] atFirst = layer.interpolateAt(100, 100);
    assertEquals(1000, atFirst[0], 0.1f);
    assertEquals(1500, layer.valueAt(200, 100, 0), 0.01);

    cs.scene.redraw(); // green dots, the selected one outlined in red
    // 7 px left of the selected point at (100, 100) lies on its red outline.
    assertEquals(0xFF0000, cs.scene.image.getRGB(100 - 7, 100) & 0xFFFFFF);
    assertEquals(0x00FF00, cs.scene.image.getRGB(300, 100) & 0xFFFFFF);

    // (290, 95) is nearest the point at (300, 100), so that point goes and the first stays
    // selected.
    layer.removeNear(290, 95);
    assertEquals(1, layer.size());
    assertNotNull(layer.selected);
    layer.removeNear(0, 0);
    assertNull(layer.selected);
  }

  @Test
  void pointsWithoutSamplesAreDroppedAndNothingToInterpolateThrows()
  {
    PointLayer2 layer = new PointLayer2();
    assertThrows(Exception.class, () -> layer.selectAt(10, 10)); // not drawn yet
    chart(layer);
    assertDoesNotThrow(() -> layer.selectAt(10, 10));
    // Selecting elsewhere drops the first point because it has no samples. The new point has none
    // either, so no profile is left and interpolateAt throws.
    assertDoesNotThrow(() -> layer.selectAt(200, 200)); // the first, without samples, goes
    assertEquals(1, layer.size());
    assertEquals(0, layer.countNonEmpty());
    assertThrows(Exception.class, () -> layer.interpolateAt(0, 0));
  }
}
