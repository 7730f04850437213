/**
 * A closed value range that grows to take in every limit added to it.
 */
public class Threshold
{
  protected boolean hasLimit = false;
  protected double min = 0;
  protected double max = 0;

  public void addLimit(double v)
  {
    // The first limit sets both bounds. Adding 5 and then 2 gives [2, 5]. With no limit, contains
    // is always false.
    min = hasLimit ? Math.min(min, v) : v;
    max = hasLimit ? Math.max(max, v) : v;
    hasLimit = true;
  }

  public boolean contains(double v)
  {
    return hasLimit && v >= min && v <= max;
  }
}
