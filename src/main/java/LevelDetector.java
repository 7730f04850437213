/**
 * The reference a ThresholdMonitor checks samples against: reference levels (one per mode) that
 * hold inside the limits. evaluate(lo, hi, mode) gives state 1 and the level of mode when
 * [lo, hi] lies within the limits, else state 0 and highFlag/lowFlag when it lies above/below them.
 */
public class LevelDetector extends Threshold
{
  public int state;
  public double level;
  public boolean highFlag, lowFlag;
  protected double[] levels = {};
  protected double tolerance;

  /** How far a sample may lie from the level. */
  public double tolerance() { return tolerance; }

  public void evaluate(double lo, double hi, int mode)
  {
    // Both ends must lie within the limits and mode must index levels; an empty levels array
    // always gives state 0.
    state = contains(lo) && contains(hi) && mode >= 0 && mode < levels.length ? 1 : 0;
    level = state > 0 ? levels[mode] : Double.NaN;
    // The flags depend on the limits alone, not on mode; with no limit set both stay false.
    highFlag = hasLimit && lo > max;
    lowFlag = hasLimit && hi < min;
  }
}
