import javax.swing.table.AbstractTableModel;

/** Shows a DataTable in a JTable: its columns and rows, each cell as text. */
public class TableModelAdapter extends AbstractTableModel
{
  protected DataTable table;

  public TableModelAdapter(DataTable table)
  {
    this.table = table;
  }

  public int getRowCount() { return table.getRowCount(); }

  public int getColumnCount() { return table.getColumnCount(); }

  public String getColumnName(int col) { return table.getColumnName(col); }

  /**
   * Every cell is shown as the table's text, whatever its type. With no setValueAt here, the base
   * model keeps cells read-only.
   */
  public Object getValueAt(int row, int col) { return table.getText(row, col); }
}
