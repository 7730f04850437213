import java.awt.Frame;

import javax.swing.JOptionPane;

/** Asks for the type of document to find in the project's store; the answer goes to AppContext.selectedType (null if cancelled). */
public class SearchDialog
{
  public SearchDialog(Frame owner, String title, ProjectStore store)
  {
    // Blocks until the dialog closes; title is shown as the prompt.
    AppContext.getInstance().selectedType = JOptionPane.showInputDialog(owner, title);
  }
}
