import java.awt.Frame;

import javax.swing.JOptionPane;

/** Asks the user to confirm before a long job; accepted when they said yes. */
public class ProgressTask
{
  public final boolean accepted;

  public ProgressTask(Frame owner)
  {
    // Closing the dialog counts as no. The message and title are null.
    accepted = JOptionPane.showConfirmDialog(owner, null, null, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
  }
}
