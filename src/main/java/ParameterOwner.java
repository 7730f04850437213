/**
 * The owner of a ParameterSet: the listener that its cell changes are forwarded to.
 */
public class ParameterOwner
{
  /**
   * ParameterSet reads this in its constructor, so set it before building one.
   */
  public CellListener forwarder;
}
