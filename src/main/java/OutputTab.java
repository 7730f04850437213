import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/** The records' columns that the state fills from the trace headers: format, field, byte position and type. */
public class OutputTab extends BoxPanel
{
  public OutputTab(FrameState state, ColumnSet columns)
  {
    super(Orientation.Vertical, 3, null);
    addComponent(new JScrollPane(new JTable(new AbstractTableModel()
    {
      public int getRowCount() { return columns.entries.size(); }

      public int getColumnCount() { return 4; }

      public Object getValueAt(int row, int col)
      {
        // The entry set is copied on every cell read, so the rows follow the map's iteration order
        // and each read costs time linear in the column count.
        java.util.Map.Entry<String, ColumnEntry> e = new java.util.ArrayList<>(columns.entries.entrySet()).get(row);
        // Keys must hold a newline: column 0 shows the text before it and column 1 the text after.
        // A key without one has no column 1.
        return col < 2 ? e.getKey().split("\n", 2)[col] : col == 2 ? (Object) e.getValue().width : e.getValue().type;
      }
    })), 10);
  }
}
