/** The selected row: of the auxiliary table's values (primary) or of the main table's (alternate). */
public class Selection
{
  public Boolean primary = Boolean.TRUE;
  /**
   * Starts at -1, below any row index, until a row is set.
   */
  public int index = -1;
}
