/**
 * Offers sample sets (models) by index; null where there is none.
 */
public interface ModelProvider
{
  /**
   * ModelViewComponent has a single model, at index 0. Implementations may throw.
   */
  SampleSet getModel(int index) throws Exception;
}
