/** How a layer model's output level is set: at a fixed elevation, or a fixed depth below the surface. */
public enum DepthType
{
  FixedElevation, FixedDepth;

  /**
   * Equal to the constant's name, so FixedDepth gives "FixedDepth".
   */
  public final String Description = name();
}
