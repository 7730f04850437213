import javax.swing.JScrollPane;
import javax.swing.JTable;

/** A view of a table: its columns and rows; the records' table when opened by class name. */
public class DataTablePanel extends JScrollPane
{
  /**
   * Shows the records' table of the context's database.
   */
  public DataTablePanel() { this(AppContext.getInstance().db().getTable()); }

  public DataTablePanel(DataTable table) { super(new JTable(new TableModelAdapter(table))); }
}
