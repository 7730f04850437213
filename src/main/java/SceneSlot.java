/**
 * One channel of a ModelExporter: a, its traces as read; c, as processed.
 */
public class SceneSlot
{
  protected final ModelExporter owner;
  public SampleSet a = new SampleSet(), c = new SampleSet();

  /**
   * The exporter this slot belongs to; it is fixed for the slot's lifetime.
   */
  public SceneSlot(ModelExporter owner) { this.owner = owner; }
}
