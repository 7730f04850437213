import java.io.File;

import javax.swing.JDialog;

/** Shows the project's setup form (setup.xml, help setup.html in the project's folder); modal or not. */
public class SetupTask
{
  public SetupTask(boolean modal)
  {
    String dir = AppContext.getInstance().getDataDirectory();
    JDialog d = new JDialog(AppContext.getInstance().getMainFrame(), modal);
    d.add(new SetupPanel(new File(dir, "setup.xml").getPath(), new File(dir, "setup.html").getPath()));
    d.pack();
    // With modal true, setVisible blocks, so the constructor returns only after the dialog closes.
    d.setVisible(true);
  }
}
