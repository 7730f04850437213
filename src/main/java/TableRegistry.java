import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeSupport;

/**
 * Tells its listeners that a column of one of the program's tables was added or changed:
 * the event's source is the table, its property name the column.
 */
public class TableRegistry extends PropertyChangeSupport
{
  /**
   * The AppContext class is the source bean. Each event carries the table as its own source.
   */
  public TableRegistry() { super(AppContext.class); }

  public void update(DataTable table, String column)
  {
    // With a null old value, every call reaches listeners, even a repeat for the same column.
    firePropertyChange(new PropertyChangeEvent(table, column, null, column));
  }
}
