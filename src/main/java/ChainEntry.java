/** A layer of a ChartScene and the order (id) it is drawn and asked with. */
public class ChainEntry
{
  public Layer target;
  /**
   * Both fields are public and may be reassigned after the entry is added.
   */
  public int order;
}
