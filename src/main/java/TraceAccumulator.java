/**
 * Sums the resampled traces that fall into one grid cell of an export, and counts them.
 */
public class TraceAccumulator
{
  public final float[] sums;
  public int count;

  public TraceAccumulator(Object task, int sampleCount)
  {
    // One sum per sample, each starting at 0, and count starts at 0. Task is not kept.
    sums = new float[sampleCount];
  }
}
