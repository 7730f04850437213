/**
 * A per-row column processor: its owner sets the row and its positions, then calls
 * writeRow for each row of the table and flushRow once all rows are done.
 */
public abstract class BaseColumn
{
  public static int flag = 0;
  public static int mode = 0;
  public static int guard, altDispatch;

  protected Sheet sheet;
  protected RecordTable table;
  /** The table of the index points; position is the row of this row's point in it. */
  protected RecordTable indexMath;
  protected int row, position;
  protected boolean invalid, low;
  protected double x1, y1, x2, y2;
  /** The second table written by flushRow (indexMath the first), and the x/y columns of both. */
  protected RecordTable pointTable;
  protected int indexXColumn, indexYColumn, pointXColumn, pointYColumn;
  /** This row's level, midpoint and offset (the distance between its two ends). */
  protected int level;
  protected double posX, posY, offset;
  protected AppContext context = AppContext.getInstance();

  /**
   * Called once per row, after the owner has set row and position.
   */
  public abstract void writeRow() throws Exception;

  /**
   * Called once after the last writeRow.
   */
  public abstract void flushRow() throws Exception;
}
