import java.awt.Color;

/**
 * Maps values in [min, max] to a ramp of colours from blue to red.
 */
public class ColorMap
{
  protected Color[] colors;
  protected double min = 0, max = 1;

  public ColorMap(int count)
  {
    // At least two colours, so colors.length - 1 is never zero. Hue runs from 0.66 (blue) at index
    // 0 to 0 (red) at the last.
    colors = new Color[Math.max(count, 2)];
    for (int i = 0; i < colors.length; i++)
      colors[i] = Color.getHSBColor(0.66f * (1 - i / (colors.length - 1f)), 1, 1);
  }

  public void setRange(double min, double max)
  {
    this.min = min;
    this.max = max;
  }

  public int getSize() { return colors.length; }

  public void setColor(int i, Color c) { colors[i] = c; }

  /** Fills the colours between from and to by linear steps between those two. */
  public void blend(int from, int to)
  {
    Color a = colors[from], b = colors[to];
    for (int i = from + 1; i < to; i++) {
      // Example: blending from 0 to 4 gives t = 0.25, 0.5, 0.75 for indices 1 to 3.
      float t = (i - from) / (float) (to - from);
      colors[i] = new Color((int) (a.getRed() + t * (b.getRed() - a.getRed())), (int) (a.getGreen() + t * (b.getGreen() - a.getGreen())), (int) (a.getBlue() + t * (b.getBlue() - a.getBlue())));
    }
  }

  public boolean contains(double v) { return v >= min && v <= max; }

  public Color colorFor(double v)
  {
    // Rounds to the nearest colour. Example: range 0..10 with 30 colours maps 5 to 5/10*29 + 0.5 =
    // 15. Values outside the range clamp to the ends, and max <= min always gives the first
    // colour.
    int i = max > min ? (int) ((v - min) / (max - min) * (colors.length - 1) + 0.5) : 0;
    return colors[Math.max(0, Math.min(colors.length - 1, i))];
  }
}
