import javax.swing.JOptionPane;

/** Holds the project's data: once the user confirms, apply() saves it. (No MainMenu item makes it.) */
public class DataHolder
{
  public boolean accepted;

  /**
   * Only OK sets accepted. Cancel or closing the dialog leaves it false.
   */
  public void show() { accepted = JOptionPane.showConfirmDialog(null, "", "", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION; }

  public void apply() { AppContext.getInstance().save(); }
}
