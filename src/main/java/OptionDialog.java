import java.awt.Frame;

import javax.swing.JDialog;

/** The options dialog of the project's store; it shows itself, modal if asked. */
public class OptionDialog extends JDialog
{
  protected final ProjectStore store;

  public OptionDialog(Frame owner, String title, ProjectStore store, boolean modal)
  {
    super(owner, title, modal);
    this.store = store;
    setSize(400, 300);
    setLocationRelativeTo(owner);
    // This comes last, after size and position. With modal true, setVisible blocks, so the
    // constructor returns only once the dialog closes.
    setVisible(true);
  }
}
