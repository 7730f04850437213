import java.awt.Desktop;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/** A setup form: a click on its save label writes its settings and closes its window, one on its help label opens its help file. */
public class SetupPanel extends JPanel
{
  public final Attributes settings = new Attributes();
  protected final String settingsPath, helpPath;
  public final JLabel saveLabel = new JLabel(UIManager.getIcon("FileView.floppyDriveIcon")),
      helpLabel = new JLabel(UIManager.getIcon("OptionPane.questionIcon"));

  public SetupPanel(String settingsPath, String helpPath)
  {
    this.settingsPath = settingsPath;
    this.helpPath = helpPath;
    saveLabel.addMouseListener(new ClickHandler(this));
    helpLabel.addMouseListener(new ClickHandler2(this));
    add(saveLabel);
    add(helpLabel);
  }

  /** Writes the settings as the attributes of an XML file's root, then closes the window. */
  static void dispatchSaveAndClose(SetupPanel p, MouseEvent e)
  {
    try {
      org.w3c.dom.Document doc = XmlUtil.newDocument();
      doc.appendChild(doc.createElement("settings"));
      p.settings.writeTo(doc.getDocumentElement(), false, false);
      XmlUtil.save(doc, p.settingsPath);
      // The window closes only after the save succeeds. A failed save is logged and the window
      // stays open.
      Window w = SwingUtilities.getWindowAncestor(p);
      // There is no window when the panel has not been added to one.
      if (w != null) w.dispose();
    } catch (Exception x) {
      ErrorLog.log(x);
    }
  }

  static void dispatchOpenHelpFile(SetupPanel p, MouseEvent e)
  {
    try {
      // Fails where the desktop is unsupported or the file cannot be opened. The error is only
      // logged.
      Desktop.getDesktop().open(new File(p.helpPath));
    } catch (Exception x) {
      ErrorLog.log(x);
    }
  }
}
