/**
 * The values of one Category of one layer (Document2): their bounds.
 */
public class LayerProperty
{
  /**
   * Created once and final, so getBounds always returns this same sink.
   */
  protected final BoundsSink bounds = new BoundsSink();

  public BoundsSink getBounds() { return bounds; }
}
