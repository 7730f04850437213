/*
 * Paints HistogramPanel into an off-screen image and samples pixels. paint() sizes the panel and
 * draws it once into a fresh RGB image, and ImagePanelTest reuses it. The test checks bar heights
 * scaled by maxCount and the axis line, then repaints with drawing switched off and with a zero
 * maxCount.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class HistogramPanelTest
{
  static BufferedImage paint(javax.swing.JPanel p, int w, int h)
  {
    p.setSize(w, h);
    BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
    p.paint(img.getGraphics());
    return img;
  }

  @Test
  void drawsTheBarsOverTheirAxis()
  {
    HistogramData d = new HistogramData(null);
    d.counts = new int[] { 2, 0, 4, 1 };
    d.maxCount = 4;
    d.minValue = 0;
    d.maxValue = 4;
    HistogramPanel p = new HistogramPanel(null, d);
    BufferedImage img = paint(p, 530, 270); // bars 100..500, y 20..220, 100 px each
    assertEquals(Color.BLUE.getRGB(), img.getRGB(350, 25)); // count 4: full height
    assertEquals(Color.LIGHT_GRAY.getRGB(), img.getRGB(250, 200)); // count 0: no bar
    assertEquals(Color.BLUE.getRGB(), img.getRGB(150, 130));
    // With maxCount 4, a count of 2 fills half the 200 px plot, from 220 up to 120. So y 130 is
    // inside the bar and y 110 is background.
    assertEquals(Color.LIGHT_GRAY.getRGB(), img.getRGB(150, 110)); // count 2: half height
    assertEquals(Color.BLACK.getRGB(), img.getRGB(300, 220)); // the axis line
    p.drawEnabled = false;
    assertEquals(Color.WHITE.getRGB(), paint(p, 530, 270).getRGB(350, 25));
    d.maxCount = 0;
    p.drawEnabled = true;
    assertEquals(Color.LIGHT_GRAY.getRGB(), paint(p, 530, 270).getRGB(350, 25));
  }
}
