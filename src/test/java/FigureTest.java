/*
 * Figure.copy must carry over the start and end indexes and give the copy its own new Point3D for
 * each extra point instead of sharing the original.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class FigureTest
{
  @Test
  void copyKeepsTheIndexesAndExtras()
  {
    Figure f = new Figure();
    f.points.add(new Point3D(1, 2));
    f.startIndex = 3;
    f.endIndex = 7;
    f.extras.add(new Point3D(4, 5));
    Figure c = f.copy();
    assertEquals(3, c.startIndex);
    assertEquals(7, c.endIndex);
    assertEquals(1, c.extras.size());
    assertNotSame(f.extras.get(0), c.extras.get(0));
    assertEquals(4, c.extras.get(0).x);
  }
}
