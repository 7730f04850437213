/**
 * The sum of the time shifts (ms) applied to one record (Record.getAccumulator()).
 */
public class ShiftSum
{
  public float total;

  /**
   * Shifts only accumulate. Nothing here resets total.
   */
  public void add(float shift) { total += shift; }
}
