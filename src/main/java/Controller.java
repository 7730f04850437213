import javax.swing.JComboBox;
import javax.swing.JTextField;

/** What a ControllerPanel controls: a function's result-column chooser, its percentage and its two computations. */
public abstract class Controller
{
  /** The result column to write: one of the main table's columns. */
  public JComboBox<String> columnField = new JComboBox<>();

  /** The percentage of the correction to apply. */
  public JTextField parameter = new JTextField();

  protected Controller()
  {
    // The choices are taken from the main table once, at construction, so columns added later are
    // not offered.
    DataTable t = AppContext.getInstance().getMainTable();
    for (int c = 0; c < t.getColumnCount(); c++) columnField.addItem(t.getColumnName(c));
  }

  /** Writes the results into the main table. */
  public abstract void computeFirst();

  /** Writes the results into the auxiliary table. */
  public abstract void computeSecond();
}
