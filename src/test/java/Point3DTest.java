/*
 * Tests Point3D's planar orientation code for a point against a segment, and its circumcenter of
 * three points, including collinear ones.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class Point3DTest
{
  static Point3D p(double x, double y) { return new Point3D(x, y); }

  @Test
  void orientationTellsTheSideOrThePlaceOnTheLine()
  {
    Point3D a = p(0, 0), b = p(4, 0);
    // The codes are: 2 for below a to b, 1 for above, 3 for on the line before a, 0 for between a
    // and b, and 4 for past b. The code is 5 when a and b are the same point.
    assertEquals(2, p(2, -1).orientation(a, b));
    assertEquals(1, p(2, 1).orientation(a, b));
    assertEquals(3, p(-1, 0).orientation(a, b));
    assertEquals(0, p(2, 0).orientation(a, b));
    assertEquals(4, p(5, 0).orientation(a, b));
    assertEquals(4, p(-5, 0).orientation(b, a)); // same along a falling line
    assertEquals(3, p(0, -3).orientation(p(0, 1), p(0, 5))); // and a vertical one
    assertEquals(5, p(1, 1).orientation(a, a));
  }

  @Test
  void circumcentreIsEquidistantFromAllThree()
  {
    // For a right triangle the circumcentre is the midpoint of the hypotenuse from (4, 0) to (0,
    // 2), which is (2, 1).
    Point3D c = p(0, 0).circumcenter(p(4, 0), p(0, 2));
    assertEquals(2, c.getX(), 1e-12);
    assertEquals(1, c.getY(), 1e-12);
    Point3D d = p(1, 5).circumcenter(p(-3, 2), p(6, -1));
    assertEquals(d.distanceTo(p(1, 5)), d.distanceTo(p(6, -1)), 1e-9);
    // Collinear points have no circumcentre, so x comes out as NaN or infinite.
    assertTrue(Double.isNaN(p(0, 0).circumcenter(p(1, 1), p(2, 2)).getX()) || Double.isInfinite(p(0, 0).circumcenter(p(1, 1), p(2, 2)).getX()));
  }
}
