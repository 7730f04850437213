/*
 * Paints a PieGaugePanel into a 110 x 110 image and samples single pixels. The sector around the
 * start angle is green, the rest of the disc is red and the background outside the disc is light
 * gray. Setting mirrored draws a second green sector reflected across the centre line.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class PieGaugePanelTest
{
  @Test
  void drawsTheSectorAndItsMirror()
  {
    PieGaugePanel p = new PieGaugePanel(null);
    BufferedImage img = HistogramPanelTest.paint(p, 110, 110); // radius 50 around (55, 55)
    // (95, 55) is 40 px right of the centre, at 0 degrees, and (15, 55) is 40 px left, at 180
    // degrees.
    assertEquals(Color.GREEN.getRGB(), img.getRGB(95, 55)); // sector around 0 degrees
    assertEquals(Color.RED.getRGB(), img.getRGB(15, 55));
    assertEquals(Color.LIGHT_GRAY.getRGB(), img.getRGB(2, 2));
    p.mirrored = true;
    p.startAngle = 90;
    img = HistogramPanelTest.paint(p, 110, 110);
    // With the start angle at 90 and mirrored on, the points above and below the centre are green,
    // while 0 degrees turns red.
    assertEquals(Color.GREEN.getRGB(), img.getRGB(55, 15));
    assertEquals(Color.GREEN.getRGB(), img.getRGB(55, 95));
    assertEquals(Color.RED.getRGB(), img.getRGB(95, 55));
  }
}
