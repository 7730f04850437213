/*
 * Tests FirFilter, which builds a kernel from the ScalarFunction response given to setSource and
 * applies it to a float array in place, and the three response shapes used as sources. Alternating
 * inputs carry a constant level plus a Nyquist component, so each test can see which of the two a
 * kernel keeps.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SignalFilterTest
{
  /**
   * Values alternate dc + 1 and dc - 1 from index 0, so dc 5 gives 6, 4, 6, 4.
   */
  private static float[] alternating(int n, float dc)
  {
    float[] x = new float[n];
    for (int i = 0; i < n; i++) x[i] = dc + ((i % 2 == 0) ? 1f : -1f);
    return x;
  }

  @Test
  void lowPassKernelFromSigmoidKeepsLevelAndRemovesNyquist()
  {
    FirFilter filter = new FirFilter();
    filter.setWindowSize(21);
    filter.setSource(new SigmoidCurve());

    float[] x = alternating(100, 5f);
    filter.applyKernel(x, x.length);

    // interior samples: the alternating part all but gone, the level kept
    float level = (x[50] + x[51]) / 2;
    assertEquals(5f, level, 0.01f);
    assertTrue(Math.abs(x[50] - x[51]) < 0.01f * level);
  }

  @Test
  void bandPassKernelFromTrapezoidRemovesTheLevel()
  {
    FirFilter filter = new FirFilter();
    filter.setWindowSize(41);
    filter.setSource(new TrapezoidFilter());

    float[] x = new float[100];
    java.util.Arrays.fill(x, 3f);
    filter.applyKernel(x, x.length);

    // The trapezoid response takes out a constant, so a steady 3 falls to within 0.2 of 0
    // mid-array.
    assertEquals(0f, x[50], 0.2f);
  }

  @Test
  void notchKernelFromHysteresisControllerPassesTheLevel()
  {
    FirFilter filter = new FirFilter();
    filter.setWindowSize(31);
    filter.setSource(new HysteresisController());

    float[] x = new float[100];
    java.util.Arrays.fill(x, 1f);
    filter.applyKernel(x, x.length);

    assertEquals(1f, x[50], 0.01f);
  }

  @Test
  void allPassKernelLeavesTheSignalAlone()
  {
    FirFilter filter = new FirFilter();
    filter.setWindowSize(21);
    filter.setSource(new ScalarFunction() { public float apply(float f) { return 1f; } });

    float[] x = alternating(100, 5f);
    filter.applyKernel(x, x.length);

    // A response of 1 everywhere leaves the samples as they were, so 6 and 4 come back within
    // 1e-4.
    assertEquals(6f, x[50], 1e-4f);
    assertEquals(4f, x[51], 1e-4f);
  }

  @Test
  void shortInputsAndMissingSourceLeaveTheDataAlone()
  {
    FirFilter filter = new FirFilter();
    float[] x = alternating(20, 0f);
    filter.applyKernel(x, x.length);
    assertArrayEquals(alternating(20, 0f), x);

    filter.setSource(new SigmoidCurve());
    float[] shortInput = alternating(9, 0f);
    filter.applyKernel(shortInput, 9);
    filter.filter(shortInput, 9);
    assertArrayEquals(alternating(9, 0f), shortInput);
  }

  @Test
  void threePointSmootherAveragesNeighbours()
  {
    FirFilter filter = new FirFilter();
    float[] x = alternating(12, 0f);
    filter.filter(x, x.length);
    assertEquals(0f, x[5], 1e-6f);
    // The plain filter is a three-point smoother: interior samples of +1 and -1 average to 0, and
    // the first sample, 1, next to -1, ends at 0.25.
    assertEquals(0.25f, x[0], 1e-6f);
  }

  @Test
  void responsesHaveTheirShapes()
  {
    SigmoidCurve low = new SigmoidCurve();
    assertEquals(1f, low.apply(0f), 1e-6f);
    // The sigmoid gives 1 at 0 and sqrt(0.5) at its midpoint, 35 by default and 10 once
    // setMidpoint moves it.
    assertEquals((float) Math.sqrt(0.5), low.apply(35f), 1e-6f);
    low.setMidpoint(10f);
    assertEquals((float) Math.sqrt(0.5), low.apply(10f), 1e-6f);

    TrapezoidFilter band = new TrapezoidFilter();
    assertEquals(0f, band.apply(10f));
    // The band rises from 0 at 10 to 1 at 20, half way at 12.5, and falls back through 0.5 at 40
    // to 0 at 50.
    assertEquals(0.5f, band.apply(12.5f), 1e-6f);
    assertEquals(1f, band.apply(20f));
    assertEquals(0.5f, band.apply(40f), 1e-6f);
    assertEquals(0f, band.apply(50f));

    HysteresisController notch = new HysteresisController();
    assertEquals(0f, notch.apply(60f));
    assertTrue(notch.apply(0f) > 0.99f);
    assertTrue(notch.apply(200f) > 0.99f);
    notch.setSetpoint(50f);
    assertEquals(0f, notch.apply(50f));
    assertTrue(notch.apply(60f) > 0.9f);
  }

  @Test
  void windowSizeIsClampedAndOdd()
  {
    FirFilter filter = new FirFilter();
    filter.setWindowSize(4);
    // Sizes are clamped to 11 through 121 and an even size is raised to odd, 30 to 31; 31 taps
    // give (31 + 1) / 2 = 16 coefficients.
    assertEquals(11, filter.windowSize);
    filter.setWindowSize(500);
    assertEquals(121, filter.windowSize);
    filter.setWindowSize(30);
    assertEquals(31, filter.windowSize);
    assertEquals(16, filter.coefficients.length);
  }
}
