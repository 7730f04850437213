/** How a layer model ties its values: not at all, to a zero mean, or to the mean of another layer. */
public enum MeanMode
{
  /**
   * Declaration order fixes ordinals: None 0, ZeroMean 1, TieToAnother 2.
   */
  None, ZeroMean, TieToAnother
}
