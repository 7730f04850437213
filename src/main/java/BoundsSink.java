/**
 * Min/max accumulator for one axis or value range; getMin/getMax give a frame scale times as wide around them.
 */
public class BoundsSink
{
  /**
   * Starts empty, with min above max, so isValid is false until the first include.
   */
  protected double min = Double.MAX_VALUE, max = -Double.MAX_VALUE, scale = 1;

  public void include(double v)
  {
    min = Math.min(min, v);
    max = Math.max(max, v);
  }

  public void include(double[] v)
  {
    for (double d : v) include(d);
  }

  public void clear()
  {
    // scale is kept across clear.
    min = Double.MAX_VALUE;
    max = -Double.MAX_VALUE;
  }

  public void setScale(double scale) { this.scale = scale; }

  /** Whether a value was included. */
  public boolean isValid() { return min <= max; }

  /** What the frame adds on each side: (scale - 1) / 2 of the range. */
  protected double margin() { return isValid() ? (max - min) * (scale - 1) / 2 : 0; }

  /**
   * E.g. values 10 to 20 with scale 1.2 give a margin of 1 and a range of 9 to 21; when nothing
   * was included, the raw sentinels come back.
   */
  public double getMin() { return min - margin(); }

  public double getMax() { return max + margin(); }
}
