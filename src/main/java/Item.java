/**
 * A column of the records' table as AppContext.getItems lists it.
 */
public class Item
{
  public final Column column;

  public Item(RecordTable table, int index) { column = new Column(table, index); }

  public static class Column
  {
    final RecordTable table;
    final int index;

    Column(RecordTable table, int index)
    {
      this.table = table;
      this.index = index;
    }

    /** The length of the longest text of a value in the column. */
    public int maxLength()
    {
      int max = 0;
      // With no rows the loop is skipped and the result is 0.
      for (long r = 0; r < table.getRowCount(); r++)
        max = Math.max(max, table.getText(r, index).length());
      return max;
    }
  }
}
