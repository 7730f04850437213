import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/**
 * Checks that a ChartSetup's layers paint into scene.image and that the axes take their ranges
 * from the layers.
 */
class ChartSetupTest
{
  /** True when a pixel within 2 px of model point (x, y) has the colour. */
  static boolean near(ChartSetup cs, double x, double y, int rgb)
  {
    BufferedImage im = cs.scene.image;
    // Model to pixel is scale * value + offset on each axis. The cast truncates, so the search
    // window below absorbs the rounding.
    int px = (int) (cs.view.getScaleX() * x + cs.view.getOffsetX()), py = (int) (cs.view.getScaleY() * y + cs.view.getOffsetY());
    // The window is clamped to the image, so a point at an edge never makes getRGB throw.
    for (int i = Math.max(0, px - 2); i <= Math.min(im.getWidth() - 1, px + 2); i++)
      for (int j = Math.max(0, py - 2); j <= Math.min(im.getHeight() - 1, py + 2); j++)
        if ((im.getRGB(i, j) & 0xFFFFFF) == rgb) return true;
    return false;
  }

  @Test
  void layersDrawTheirDataIntoTheOffScreenChart()
  {
    ChartSetup cs = new ChartSetup(600, 400);
    AxisGridPainter grid = new AxisGridPainter();
    grid.showLeftLabels = true;
    cs.scene.addLayer(grid, -9999);
    cs.scene.addLayer(ScatterLayer.create(10), 0);
    LineOverlay line = new LineOverlay();
    line.addLine(0, 9, 9, 0);
    cs.scene.addLayer(line, 0);
    PointAnnotation marks = new PointAnnotation();
    marks.enabled = true;
    marks.x1 = 1; marks.y1 = 10; marks.x2 = 8; marks.y2 = 4;
    cs.scene.addLayer(marks, 0);
    CurvePlot curve = new CurvePlot();
    curve.offset = 12;
    curve.current = 2000;
    cs.scene.addLayer(curve, 0);
    cs.refresh();

    // ranges from the layers; the vertical frame is twice the data's 0..18 around it and grows downwards
    assertEquals(9, cs.scene.getHorizontalAxis().getMax());
    assertEquals(-9, cs.scene.getVerticalAxis().getMin());
    assertEquals(27, cs.scene.getVerticalAxis().getMax());
    // A positive vertical scale means larger values lie lower on screen.
    assertTrue(cs.view.getScaleY() > 0);
    assertTrue(near(cs, 4.5, 4.5, 0xFF7F7F));       // translucent red overlay line on white
    assertTrue(near(cs, 1, 10, 0x0000FF));          // blue X at the annotation's start
    // The oval is probed 5 px right of its end point; dividing by scaleX turns those pixels into
    // model units.
    assertTrue(near(cs, 8 + 5 / cs.view.getScaleX(), 4, 0x00FF00)); // green hollow oval at its end
    assertTrue(near(cs, 0.2, 12, 0x00FF00));        // curve starts at the offset
    assertTrue(near(cs, 7, 14, cs.colorMap.colorFor(7).getRGB() & 0xFFFFFF)); // scatter coloured by its delta
    assertTrue(near(cs, 8, 25, 0xC0C0C0));          // grid line every 5
    boolean label = false;
    // This is the pixel row of the grid line at y = 5.
    int py = (int) (cs.view.getScaleY() * 5 + cs.view.getOffsetY());
    // Looks for a black pixel in the leftmost 12 columns, within 4 px of that row.
    for (int x = 0; x < 12; x++)
      for (int y = py - 4; y < py + 5; y++)
        label |= (cs.scene.image.getRGB(x, y) & 0xFFFFFF) == 0;
    assertTrue(label, "label 5 left of the grid line");
  }

  @Test
  void sizeIsClampedAndAnEmptySceneLeavesNoRange()
  {
    // A width of 100 is raised to 300 and a height of 5000 is cut to 2000.
    ChartSetup cs = new ChartSetup(100, 5000);
    assertEquals(300, cs.view.pixelWidth());
    assertEquals(2000, cs.view.pixelHeight());
    cs.scene.layout();
    // With no layers, layout leaves min above max, an inverted range.
    assertTrue(cs.scene.getHorizontalAxis().getMin() > cs.scene.getHorizontalAxis().getMax());
  }
}
