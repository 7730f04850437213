/** The counts of a histogram over [minValue, maxValue], and the largest count. */
public class HistogramData
{
  /**
   * Starts empty, so an unfilled histogram has no bins and maxCount 0.
   */
  public int[] counts = new int[0];
  public int maxCount;
  public double minValue, maxValue;
  final HistogramView owner;

  public HistogramData(HistogramView owner) { this.owner = owner; }
}
