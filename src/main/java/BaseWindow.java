import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;

/** A window of tabs, one per labelled component (its title the tab's, its description the tip). */
public class BaseWindow extends JFrame
{
  public boolean exitOnClose;

  public BaseWindow(ArrayList<LabeledComponent> components, String title, int width, int height)
  {
    super(title);
    JTabbedPane tabs = new JTabbedPane();
    for (LabeledComponent c : components)
      tabs.addTab(c.title, null, c.component, c.description);
    add(tabs);
    // The size is set directly rather than packed, so the given width and height override the
    // tabs' preferred size.
    setSize(width, height);
  }
}
