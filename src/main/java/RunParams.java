/**
 * The parameters of one fitting pass: the share of a fitted change that a model takes.
 */
public class RunParams
{
  /**
   * The default of 1 takes the whole fitted change.
   */
  public float rate = 1;
}
