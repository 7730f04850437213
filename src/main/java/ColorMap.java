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
    colors = new Color[Math.max(count, 2)];
    for (int i = 0; i < colors.length; i++)
      colors[i] = Color.getHSBColor(0.66f * (1 - i / (colors.length - 1f)), 1, 1);
  }

  public void setRange(double min, double max)
  {
    this.min = min;
    this.max = max;
  }

  public boolean contains(double v) { return v >= min && v <= max; }

  public Color colorFor(double v)
  {
    int i = max > min ? (int) ((v - min) / (max - min) * (colors.length - 1) + 0.5) : 0;
    return colors[Math.max(0, Math.min(colors.length - 1, i))];
  }
}
