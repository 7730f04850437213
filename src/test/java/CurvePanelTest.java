/*
 * Feeds a unit circle of 201 samples into two records of a SampleSet as the x and y series. It
 * paints the panel at 210 x 210 and checks that points on the circle are black while the centre is
 * white. A range of 0..25 percent draws only the first quarter.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class CurvePanelTest
{
  @Test
  void drawsTheParametricCurveScaledToFit()
  {
    SampleSet s = new SampleSet();
    float[] x = new float[201], y = new float[201];
    for (int i = 0; i <= 200; i++) {
      // i runs up to 200 inclusive, so the last sample repeats angle 0 and closes the circle.
      x[i] = (float) Math.cos(2 * Math.PI * i / 200);
      y[i] = (float) Math.sin(2 * Math.PI * i / 200);
    }
    Record rx = s.addRecord(), ry = s.addRecord();
    rx.getCanvas().setValues(x, 201);
    ry.getCanvas().setValues(y, 201);
    CurvePanel p = new CurvePanel();
    p.setSeries(rx, ry);
    p.setRange(0, 100); // percent of the curve, whatever its length
    BufferedImage img = HistogramPanelTest.paint(p, 210, 210); // a circle of radius 100 around (105, 105)
    assertEquals(Color.BLACK.getRGB(), img.getRGB(105, 205));
    assertEquals(Color.BLACK.getRGB(), img.getRGB(205, 105));
    assertEquals(Color.BLACK.getRGB(), img.getRGB(105, 5));
    assertEquals(Color.WHITE.getRGB(), img.getRGB(105, 105));
    p.setRange(0, 25); // a quarter: nothing left of the centre
    img = HistogramPanelTest.paint(p, 210, 210);
    // The first quarter covers angles 0 to π/2, where x is never negative, so the leftmost point
    // (5, 105) stays white.
    assertEquals(Color.WHITE.getRGB(), img.getRGB(5, 105));
  }
}
