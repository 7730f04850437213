/**
 * The viewport of a chart: the model ranges shown, the pixel size and
 * the scale and offset per axis (pixel = scale * value + offset).
 */
public class ViewBounds
{
  protected int width = 1, height = 1;
  protected double minX = 0, maxX = 1, minY = 0, maxY = 1;
  protected double scaleX = 1, offsetX, scaleY = 1, offsetY;
  protected AxisDirection direction = AxisDirection.Normal;
  public static int mode;

  /**
   * New sizes, ranges and directions reach the scales and offsets only when update runs.
   */
  public void setSize(int width, int height)
  {
    this.width = width;
    this.height = height;
  }

  public void setDirection(AxisDirection direction) { this.direction = direction; }

  public void setHorizontalRange(double min, double max)
  {
    minX = min;
    maxX = max;
  }

  public void setVerticalRange(double min, double max)
  {
    minY = min;
    maxY = max;
  }

  /** Recomputes scales and offsets from the ranges and the size. */
  public void update()
  {
    // X always runs left to right from minX at pixel 0. For example, range 10..60 over 200 px
    // gives scale 4 and offset -40, so value 10 lands at pixel 0.
    scaleX = width / (maxX - minX);
    offsetX = -minX * scaleX;
    scaleY = height / (maxY - minY);
    // Inverted keeps the scale positive, so minY sits at pixel row 0 and values grow downwards.
    if (direction == AxisDirection.Inverted)
      offsetY = -minY * scaleY;
    else {
      // Normal puts maxY at row 0. With range 0..10 and height 100, scaleY becomes -10 and offsetY
      // 100, so value 0 maps to 100 and value 10 to 0.
      scaleY = -scaleY;
      offsetY = -maxY * scaleY;
    }
  }

  public double getScaleX() { return scaleX; }

  public double getOffsetX() { return offsetX; }

  public double getScaleY() { return scaleY; }

  public double getOffsetY() { return offsetY; }

  public double minX() { return minX; }

  public double maxX() { return maxX; }

  public double minY() { return minY; }

  public double maxY() { return maxY; }

  public double spanX() { return maxX - minX; }

  public double spanY() { return maxY - minY; }

  public int pixelWidth() { return width; }

  public int pixelHeight() { return height; }

  /**
   * Inverts pixel = scale * value + offset using the scales from the last update.
   */
  public double toModelX(int px) { return (px - offsetX) / scaleX; }

  public double toModelY(int py) { return (py - offsetY) / scaleY; }
}
