import javax.swing.table.AbstractTableModel;

/** The columns of the main table, one a row: the column's name and its type. */
public class TableModelAdapter2 extends AbstractTableModel
{
  /** The panel that shows it. */
  public TableModelAdapter2(ScrollTable owner)
  {
  }

  /**
   * Looked up on each call, so the model follows whichever main table AppContext holds at that
   * moment.
   */
  protected DataTable table() { return AppContext.getInstance().getMainTable(); }

  /**
   * Each row of this model is one column of the main table.
   */
  public int getRowCount() { return table().getColumnCount(); }

  public int getColumnCount() { return 2; }

  public String getColumnName(int col) { return col == 0 ? "Column" : "Type"; }

  public Object getValueAt(int row, int col) { return col == 0 ? table().getColumnName(row) : table().getColumnType(row); }
}
