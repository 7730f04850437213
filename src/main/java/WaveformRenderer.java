import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Draws a value axis into an image: along the longer side, min at the left or top,
 * ticks at nice steps with their values and the title, in color.
 */
public class WaveformRenderer
{
  public Color color = Color.BLACK;
  protected String title = "";

  public void setTitle(String title) { this.title = title; }

  public BufferedImage render(int width, int height, double min, double max)
  {
    // The image is at least 1×1 because BufferedImage rejects zero sizes; the fill below uses the
    // raw sizes.
    BufferedImage image = new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = image.createGraphics();
    g.setColor(Color.WHITE);
    g.fillRect(0, 0, width, height);
    g.setColor(color);
    g.setFont(Fonts.labelFont);
    boolean vertical = height > width;
    int length = vertical ? height : width;
    // Aims for about one tick per 60 pixels and never fewer than 2, so 600 pixels ask for 10.
    double span = max - min, step = StepSizes.niceStepSize(span, Math.max(2, length / 60));
    // Without a positive span and step no ticks are drawn, which also avoids an endless loop; only
    // the title appears.
    if (span > 0 && step > 0)
      for (double v = Math.ceil(min / step) * step; v <= max; v += step) {
        // Example: with min 0, max 100, length 500 and a tick at 20, the tick lands at p = 100.
        int p = (int) ((v - min) / span * length);
        // Adding 0.0 turns -0.0 into 0.0, so a zero tick is not printed with a minus sign.
        String s = TimeFormat.format(v + 0.0, span, true);
        if (vertical) {
          g.drawLine(width - 6, p, width, p);
          g.drawString(s, width - 8 - g.getFontMetrics().stringWidth(s), p + 4);
        } else {
          g.drawLine(p, height - 6, p, height);
          g.drawString(s, p - g.getFontMetrics().stringWidth(s) / 2, height - 8);
        }
      }
    g.drawString(title, 2, 12);
    g.dispose();
    return image;
  }
}
