import java.util.Comparator;

/**
 * Orders points along one axis: 0 by x then y, 1 by y then x, 2 by z.
 */
public class AxisComparator implements Comparator<Point3D>
{
  protected final int axis;

  public AxisComparator(int axis)
  {
    this.axis = axis;
  }

  @Override
  public int compare(Point3D a, Point3D b)
  {
    switch (axis)
    {
      case 1: return a.y != b.y ? Double.compare(a.y, b.y) : Double.compare(a.x, b.x);
      // Axis 2 compares z only, so points with equal z compare as equal whatever their x and y.
      case 2: return Double.compare(a.z, b.z);
      // Any axis other than 1 or 2 uses the point's own isBefore/isAfter order.
      default: return a.isBefore(b) ? -1 : (a.isAfter(b) ? 1 : 0);
    }
  }
}
