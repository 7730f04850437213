import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/** The project's name and the size (rows x columns) of its main and auxiliary tables. */
public class SummaryPanel extends JPanel
{
  public SummaryPanel()
  {
    // Zero rows with one column stacks the labels one per row, however many there are.
    super(new GridLayout(0, 1));
    AppContext c = AppContext.getInstance();
    add(new JLabel(c.getProjectName()));
    for (DataTable t : new DataTable[] { c.getMainTable(), c.getAuxiliaryTable() })
      add(new JLabel(t.getName() + ": " + t.getRowCount() + " x " + t.getColumnCount()));
  }
}
