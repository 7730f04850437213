import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class Curve2Test
{
  @Test
  void buildsTheLookupTableBeyondTheRadius() throws Exception
  {
    Curve2 c = new Curve2();
    // A size of 3 and a step of 0.01 are raised to 10 entries and 0.1.
    c.allocate(3, 0, 0.01f);        // at least 10 entries, a step of at least 0.1
    assertEquals(10, c.getValues().length);
    assertEquals(0.1f, c.getStep());
    c.allocate(12, 0, 1);
    float[] hist = new float[100];
    for (int k = 0; k < hist.length; k++) hist[k] = 10 * k;
    c.computeTable(0, hist, 1000, 0.1f, 1, 100);  // alpha 1, radius sqrt(1/3 + 1)
    // With alpha 1, sqrt(1/3 + 1) is about 1.155.
    assertEquals(Math.sqrt(4 / 3.0), c.maxRadius, 1e-9);
    float[] v = c.getValues();
    assertEquals(0, v[0]);                                // sqrt(0 + 1) is inside the radius
    // Entry z reads hist at sqrt(z * z + 1) / 0.1. For z = 1 that is 14.14, and 10 * 14.14 = 100
    // sqrt(2).
    assertEquals(100 * Math.sqrt(2), v[1], 1e-3);        // the histogram at sqrt(z * z + alpha)
    assertEquals(100 * Math.sqrt(82), v[9], 1e-2);
    // sqrt(101) / 0.1 = 100.5 lies past the 100 entries.
    assertEquals(0, v[10]);                               // past the histogram's end
  }
}
