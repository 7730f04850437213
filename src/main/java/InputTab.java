import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JTextField;

/** The input trace file: its path (Enter loads its header into the state, with the columns to read) and what was found. */
public class InputTab extends BoxPanel implements ActionListener
{
  protected FrameState state;
  protected ColumnSet columns;
  protected JTextField pathField;
  protected JLabel status = new JLabel("");

  public InputTab(FrameState state, ColumnSet columns)
  {
    super(Orientation.Vertical, 3, null);
    this.state = state;
    this.columns = columns;
    pathField = addTextField("File", "", this);
    addComponent(status, 0);
    addGap(10);
  }

  /**
   * Loads the file before applying the columns, so setColumns sees the new header. On an exception
   * the error is logged and the status line keeps its previous text.
   */
  public void actionPerformed(ActionEvent e)
  {
    try
    {
      state.load(pathField.getText());
      state.setColumns(columns);
      status.setText(state.isValid() ? state.getSampleCount() + " samples, " + state.getTraceCount() + " traces" : "not a trace file");
    }
    catch (Exception ex)
    {
      ErrorLog.log(ex);
    }
  }
}
