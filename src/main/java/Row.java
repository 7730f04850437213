import java.util.ArrayList;

/** One key of an index: its id, its first and last row and their count, and the cells of its row. */
public class Row
{
  /**
   * start and end are both row positions of the key; count is a stored field and is not computed
   * from them here.
   */
  public int id, start, count, end;
  public ArrayList<Cell2> cells = new ArrayList<>();
}
