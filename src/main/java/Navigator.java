import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

/**
 * Opens the program's windows by class name on the main window's desktop.
 * One method for callers' open/openWindow/openView/openModule/navigate/a.
 */
public class Navigator
{
  protected final JDesktopPane desktop = new JDesktopPane();

  public JDesktopPane getDesktop() { return desktop; }

  /**
   * Makes className with its no-argument constructor. A window or dialog shows itself; a component,
   * or a function (Controller) in its ControllerPanel, opens in a frame titled title. With single,
   * an open frame of that class comes to the front instead.
   */
  public void open(String className, String title, String tip, boolean single) throws Exception
  {
    // With single, looks for an open frame whose content, or hosted controller, has exactly
    // className. That frame is restored and selected instead of making a new one. The cast expects
    // every desktop frame to be a ContentFrame.
    if (single)
      for (JInternalFrame f : desktop.getAllFrames())
        if (shown((ContentFrame) f).getClass().getName().equals(className))
        {
          f.setIcon(false);
          f.setSelected(true);
          return;
        }
    Object window = Class.forName(className).getDeclaredConstructor().newInstance();
    // A Controller is wrapped first, so that it reaches the JComponent branch.
    if (window instanceof Controller) window = new ControllerPanel((Controller) window);
    // An object that is not a JComponent is only constructed here.
    if (window instanceof JComponent) openPane((JComponent) window, title, tip);
  }

  /** What frame f shows: its content, or the function its ControllerPanel hosts. */
  static Object shown(ContentFrame f)
  {
    return f.getContent() instanceof ControllerPanel ? ((ControllerPanel) f.getContent()).controller : f.getContent();
  }

  /** Opens component in a new frame on the desktop. */
  public JInternalFrame openPane(JComponent component, String title, String tip)
  {
    ContentFrame frame = new ContentFrame(component, title);
    frame.setToolTipText(tip);
    desktop.add(frame);
    frame.setVisible(true);
    return frame;
  }

  public void closeAll()
  {
    for (JInternalFrame f : desktop.getAllFrames())
      f.dispose();
  }
}
