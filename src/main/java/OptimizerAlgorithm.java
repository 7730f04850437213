/** The rules of the fit's optimizer: one per ply. */
public interface OptimizerAlgorithm
{
  /**
   * How many rules this optimizer holds, one for each ply.
   */
  int getRuleCount();
}
