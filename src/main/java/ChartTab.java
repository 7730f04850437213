import java.awt.BorderLayout;

import javax.swing.JPanel;

/** The named table in a table view, held by its TabPanel. */
public class ChartTab extends JPanel
{
  public final TabPanel holder = new TabPanel(this);

  public ChartTab(String name)
  {
    super(new BorderLayout());
    holder.title = name;
    // The helper is looked up by the tab's name, and the table shows it through a
    // TableModelAdapter.
    holder.helper = AppContext.getInstance().tables().get(name);
    holder.model.getTable().setModel(new TableModelAdapter(holder.helper));
    add(holder.model);
  }
}
