/**
 * How a trace-header field's value is scaled: by the header's elevation or coordinate
 * scalar, or divided by a factor.
 */
public enum Option
{
  None, ElevationScalar, CoordScalar, FactorDivide;

  /**
   * Each constant's Description is its own name, e.g. "CoordScalar".
   */
  public final String Description = name();
}
