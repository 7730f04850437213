/*
 * Builds a 5 x 4 grid of 250-unit cells as the shared buffer and a two-segment trend series. It
 * then sets VelocityMapPanel's value field and clicks apply, checking the recomputed grid, the
 * clamped field text, the chart's layer count and how much of the map is painted.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class VelocityMapPanelTest
{
  /** The current grid: 5 x 4 cells of 250 from (0, 0); a trend rising 0.5 per offset, faster to the east. */
  static ChartSeries setUp()
  {
    Projector p = new Projector();
    p.cellX = p.cellY = 250;
    // The buffer's cells take their size from the projector, so the cell size must be set first.
    AppContext.getInstance().buffer = new Buffer(p, 5, 4);
    Accumulator3.create(500, 500, "", false);
    ChartSeries s = new ChartSeries();
    s.moveTo(0, 0);
    s.addPoints(2, new float[] { 0, 2000 }, new float[] { 0, 1000 });
    s.moveTo(1e6, 0);
    // The second segment starts at 1e6 and reaches only 500 over the same span where the first
    // reaches 1000.
    s.addPoints(2, new float[] { 0, 2000 }, new float[] { 0, 500 });
    return s;
  }

  /** The view painted at 300 x 300: how many pixels are not white. */
  static int painted(Canvas2 view)
  {
    // The size is set before painting so the view lays itself out to the 300 x 300 image.
    view.setSize(300, 300);
    BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
    view.paint(img.getGraphics());
    int n = 0;
    for (int x = 0; x < 300; x++)
      for (int y = 0; y < 300; y++)
        if ((img.getRGB(x, y) & 0xffffff) != 0xffffff) n++;
    return n;
  }

  @Test
  void recomputesTheGridAsVelocityAndRedrawsTheMap()
  {
    VelocityMapPanel panel = new VelocityMapPanel(setUp(), ChartMode.Velocity);
    panel.valueField.setText("1000");
    panel.applyButton.doClick();
    float[][] v = AppContext.getInstance().getBuffer().getValues();
    assertEquals(2000, v[0][0], 1);   // 1000 * 1000 / 500
    assertEquals(2000, v[4][3], 1);
    // The chart's scene ends up holding three entries after the redraw.
    assertEquals(3, panel.chart.getView().scene.getEntries().size());
    // More than 10000 of the 90000 pixels are painted.
    assertTrue(painted(panel.chart.getView()) > 10000);
  }

  @Test
  void theOtherModeMapsTheValues()
  {
    // With a null mode the typed value is mapped as it stands, not as velocity.
    VelocityMapPanel panel = new VelocityMapPanel(setUp(), null);
    panel.valueField.setText("99999");   // clamped to 30000: past the trend's end
    panel.applyButton.doClick();
    // The field is rewritten with the clamped value.
    assertEquals("30000.0", panel.valueField.getText());
    assertEquals(1000, AppContext.getInstance().getBuffer().getValues()[2][1], 1);
  }
}
