/** Where a layer model's reference level lies: at a fixed elevation or depth, on the surface or on a layer's surface. */
public enum SurfaceType
{
  FixedElevation, FixedDepth, Surface, LayerSurface;

  /**
   * Description is the constant's own name, e.g. "FixedDepth".
   */
  public final String Description = name();
}
