/** A vertical grid line of ContourLineLayer: grid column x from minY to maxY, and its chart end points. */
public class VerticalSegment
{
  public int x, minY, maxY;
  public double x1, y1, x2, y2;
}
