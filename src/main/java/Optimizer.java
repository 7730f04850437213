import java.util.ArrayList;

/**
 * Smooths blocks of values (one block per model and ply) with a moving window: mode 1 weighs the
 * window evenly, mode 2 by distance; no value moves by more than the temperature.
 */
public class Optimizer
{
  protected final ArrayList<float[]> blocks = new ArrayList<>();
  protected float[] values = new float[0];
  protected int mode = 1, window = 1;
  protected float temperature = Float.MAX_VALUE, unitSize = 1;
  protected long start;
  protected double runTime;
  protected boolean dirty;

  public void reset() { start = System.nanoTime(); }

  public void clear()
  {
    blocks.clear();
    values = new float[0];
  }

  public void setMode(int mode) { this.mode = mode; }

  public void setTemperature(float t) { temperature = t; }

  public void setWindowSize(int w) { window = w; }

  public float getUnitSize() { return unitSize; }

  /** Seconds from the last reset to the last smoothing. */
  public double getRunTime() { return runTime; }

  /** Adds a block; returns the index of its first value. */
  public int add(float[] block)
  {
    int first = values.length;
    blocks.add(block.clone());
    // The value array is reallocated zeroed; dirty makes the next get recompute every block.
    values = new float[first + block.length];
    dirty = true;
    return first;
  }

  /** The smoothed value at index i (the blocks are smoothed at the first call after an add). */
  public float get(int i)
  {
    if (dirty)
    {
      // n runs over all blocks in add order, so a block's values start at the index add returned.
      int n = 0;
      for (float[] b : blocks)
      {
        for (int k = 0; k < b.length; k++)
        {
          double sum = 0, weight = 0;
          // The half-width is window / 2, so an even window acts like the next odd one. Near a
          // block's edge the window is cut short, not padded.
          for (int j = Math.max(0, k - window / 2); j <= Math.min(b.length - 1, k + window / 2); j++)
          {
            // Mode 2 weighs by window minus distance; window 3 gives weights 2, 3, 2 around k.
            double w = mode == 2 ? window - Math.abs(j - k) : 1;
            sum += w * b[j];
            weight += w;
          }
          // The result is clamped to b[k] ± temperature; the default Float.MAX_VALUE leaves it
          // unclamped.
          values[n++] = (float) Math.max(b[k] - temperature, Math.min(b[k] + temperature, sum / weight));
        }
      }
      dirty = false;
      runTime = 1e-9 * (System.nanoTime() - start);
    }
    return values[i];
  }
}
