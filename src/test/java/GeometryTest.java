/*
 * AngleCone, Vector3 and MotionState are checked directly, with no application state.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class GeometryTest
{
  @Test
  void angleConeTakesTheOppositeDirectionOnlyWhenEnabled()
  {
    AngleCone cone = new AngleCone();
    // Around the centre π/2 with width 0.5, the test expects an offset of 0.2 inside and 0.3
    // outside. Because the last argument is true, the opposite angle -π/2 also matches.
    cone.setCone(Math.PI / 2, 0.5, true);
    assertTrue(cone.contains(Math.PI / 2 + 0.2));
    assertFalse(cone.contains(Math.PI / 2 + 0.3));
    assertTrue(cone.contains(-Math.PI / 2));
    assertFalse(cone.contains(0));

    // A centre 4π past π/2 still matches π/2, so angles are compared modulo full turns. With the
    // last argument false, -π/2 no longer matches.
    cone.setCone(Math.PI / 2 + 4 * Math.PI, 0.5, false);
    assertTrue(cone.contains(Math.PI / 2));
    assertFalse(cone.contains(-Math.PI / 2));
  }

  @Test
  void vectorCrossNormalizeAndScale()
  {
    Vector3 x = new Vector3();
    x.set(2, 0, 0);
    Vector3 y = new Vector3();
    y.set(0, 3, 0);
    Vector3 z = new Vector3();
    // (2,0,0) × (0,3,0) = (0,0,6).
    z.cross(x, y);
    assertArrayEquals(new double[] { 0, 0, 6 }, new double[] { z.x, z.y, z.z });
    z.normalize();
    assertEquals(1.0, z.z, 1e-12);

    Vector3 tiny = new Vector3();
    // Normalising the zero vector must leave it at zero rather than dividing by its zero length.
    tiny.normalize();
    assertEquals(0.0, tiny.x);

    Vector3 p = new Vector3();
    p.componentwiseMultiply(x, y);
    // x and y share no nonzero axis, so their componentwise product is all zeros.
    assertEquals(0.0, p.x + p.y + p.z);
  }

  @Test
  void motionStateHeadingAndDistance()
  {
    MotionState m = new MotionState();
    m.startX = 1;
    m.startY = 1;
    m.targetX = 4;
    m.targetY = 5;
    // dx = 3 and dy = 4 give a distance of 5 and a heading of atan2(4, 3).
    m.computeHeading();
    assertTrue(m.computed);
    assertEquals(5.0, m.distance, 1e-9);
    assertEquals(Math.atan2(4, 3), m.heading, 1e-12);

    m.targetX = 1.001;
    m.targetY = 1;
    m.computeHeading();
    // dy is now 0 and dx is positive, so the heading is exactly 0.
    assertEquals(0.0, m.heading);
  }
}
