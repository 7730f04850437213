import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class RadialIndexTest
{
  @Test
  void buildsAndLooksUpItsMoveoutTableFromAPointLayer2Profile() throws Exception
  {
    PointLayer2 layer = new PointLayer2();
    PointLayer2Test.chart(layer);
    layer.selectAt(50, 50);
    PointLayer2Test.profile(layer.selected, 10000, 10000); // 10000 m/s at all times
    layer.configure(0, 4, 100);                             // 100 samples of 4 ms

    // offsets 0, 1000, 2000 m; 4 ms bins; 50 % stretch tolerance
    RadialIndex index = new RadialIndex(50, 50, layer, 0, 4, 100, 0, 4, 100, 0, 2000, 3, 50);
    float[] phase = new float[100], out = new float[100], live = new float[100];
    // Each input sample holds its own index, so out shows which sample lands in each bin.
    for (int k = 0; k < 100; k++) phase[k] = k;

    assertTrue(index.lookup(out, phase, live, 1000));
    // sample 26 (104 ms) lies at t0 = sqrt(104^2 - 100^2) = 28.6 ms: bin 7
    assertEquals(26, out[7]);
    // A 1 marks a bin that received a sample.
    assertEquals(1, live[7]);
    assertEquals(99, out[96]);   // 396 ms -> 383 ms
    assertEquals(0, live[0]);

    // zero offset never exceeds the stretch tolerance, offsets outside the table give nothing
    assertFalse(index.lookup(out, phase, live, 0));
    assertFalse(index.lookup(out, phase, live, 2000));
  }
}
