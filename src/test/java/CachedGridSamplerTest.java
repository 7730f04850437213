/*
 * Checks that the sampler maps a position to its grid cell and samples the layer once per cell.
 * Later positions in the same cell get the identical cached array back, even after the layer's
 * data has changed.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CachedGridSamplerTest
{
  @Test
  void cachesTheSamplesPerCell() throws Exception
  {
    PointLayer2 layer = new PointLayer2();
    DataPoint p = new DataPoint();
    p.x = 1000;
    p.times = new float[] { 0, 400 };
    p.samples = new float[] { 1000, 3000 };
    layer.points.add(p);
    CachedGridSampler s = new CachedGridSampler(layer, 500, 0, 200, 3);
    float[] a = s.sample(1100, 180);             // the cell at (1000, 0)
    assertArrayEquals(new float[] { 1000, 2000, 3000 }, a, 1e-3f);
    assertSame(a, s.sample(900, -200));          // the same cell: from the cache
    p.samples = new float[] { 0, 0 };
    assertSame(a, s.sample(1000, 0));
    assertArrayEquals(new float[] { 0, 0, 0 }, s.sample(2000, 0), 1e-3f);  // a new cell is sampled
  }
}
