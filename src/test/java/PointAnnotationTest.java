/*
 * Draws a PointAnnotation with its end marker turned off and samples the chart with
 * ChartSetupTest.near. A blue mark is still found at the start point (x1, y1), and no green is
 * found beside the end point.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class PointAnnotationTest
{
  @Test
  void hidingTheEndMarkerKeepsTheStartMarker()
  {
    ChartSetup cs = new ChartSetup(300, 300);
    PointAnnotation marks = new PointAnnotation();
    marks.enabled = true;
    marks.showEnd = false;
    marks.x1 = 1; marks.y1 = 10; marks.x2 = 8; marks.y2 = 4;
    cs.scene.addLayer(marks, 0);
    cs.refresh();
    assertTrue(ChartSetupTest.near(cs, 1, 10, 0x0000FF));  // blue X at the start
    // 5 / getScaleX turns 5 pixels into model units, placing the probe just right of the end
    // point.
    assertFalse(ChartSetupTest.near(cs, 8 + 5 / cs.view.getScaleX(), 4, 0x00FF00)); // no end oval
  }
}
