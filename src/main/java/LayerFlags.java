/** Static flags of the chart layers (false: the normal path). */
public class LayerFlags
{
  /**
   * Both start false, the default for static booleans.
   */
  public static boolean active, bypass;
}
