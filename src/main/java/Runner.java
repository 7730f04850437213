import javax.swing.JScrollPane;
import javax.swing.JTable;

/** The task runner's window: the stored jobs (TaskTableModel) in a table on the desktop. */
public class Runner
{
  /**
   * Created eagerly when the class loads and shared by all callers.
   */
  protected static final Runner instance = new Runner();

  public static Runner getInstance() { return instance; }

  /**
   * Each call opens another pane with a fresh table model.
   */
  public void open() { AppContext.getInstance().getNavigator().openPane(new JScrollPane(new JTable(new TaskTableModel())), "", ""); }
}
