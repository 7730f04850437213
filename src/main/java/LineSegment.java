/** One line of a LineOverlay, in model coordinates. */
public class LineSegment
{
  public double x1, y1, x2, y2;

  /**
   * The owner is accepted but not kept; only the two end points are stored.
   */
  public LineSegment(LineOverlay owner, double x1, double y1, double x2, double y2)
  {
    this.x1 = x1;
    this.y1 = y1;
    this.x2 = x2;
    this.y2 = y2;
  }
}
