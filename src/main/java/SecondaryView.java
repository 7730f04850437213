import javax.swing.JScrollPane;
import javax.swing.JTable;

/** The auxiliary (secondary) table in a table view. */
public class SecondaryView extends JScrollPane
{
  /**
   * The table is fetched once, when the view is built, and wrapped in an adapter.
   */
  public SecondaryView() { super(new JTable(new TableModelAdapter(AppContext.getInstance().getAuxiliaryTable()))); }
}
