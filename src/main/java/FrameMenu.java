import java.beans.PropertyVetoException;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * The Window menu: tiles, cascades, minimises and restores the desktop's frames, and lists
 * them (one InternalFrameMenuItem each, ticked when selected) to bring one to the front.
 */
public class FrameMenu extends JMenu implements MenuListener
{
  protected final JDesktopPane desktop;

  public FrameMenu(JDesktopPane desktop)
  {
    super("Window");
    this.desktop = desktop;
    addMenuListener(this);
    // Fills the menu once up front so it has items before its first opening; the event argument is
    // never read, so null is accepted.
    menuSelected(null);
  }

  @Override
  public void menuSelected(MenuEvent e)
  {
    // The menu is rebuilt on every opening so the frame list matches frames opened or closed
    // since; removeAll also drops the old items' listeners.
    removeAll();
    add("Tile").addActionListener(a -> tile());
    add("Cascade").addActionListener(a -> cascade());
    add("Minimise all").addActionListener(a -> setIcons(true));
    add("Restore all").addActionListener(a -> setIcons(false));
    addSeparator();
    for (JInternalFrame f : desktop.getAllFrames())
    {
      InternalFrameMenuItem item = new InternalFrameMenuItem(this, f);
      add(item);
      item.setState(f.isSelected());
      item.addActionListener(a -> select(InternalFrameMenuItem.frameOf(item)));
    }
  }

  @Override
  public void menuDeselected(MenuEvent e) { }

  @Override
  public void menuCanceled(MenuEvent e) { }

  /** Sets the frames side by side in a grid that fills the desktop. */
  public void tile()
  {
    JInternalFrame[] frames = desktop.getAllFrames();
    // With no frames, cols is 0 but the loop body never runs, so nothing divides by it. Five
    // frames give 3 columns and 2 rows, each cell a third of the width and half the height.
    int cols = (int) Math.ceil(Math.sqrt(frames.length));
    for (int i = 0; i < frames.length; i++)
    {
      setIcon(frames[i], false);
      int rows = (frames.length + cols - 1) / cols, w = desktop.getWidth() / cols, h = desktop.getHeight() / rows;
      frames[i].setBounds(i % cols * w, i / cols * h, w, h);
    }
  }

  /** Stacks the frames, each one offset from the one behind it. */
  public void cascade()
  {
    JInternalFrame[] frames = desktop.getAllFrames();
    // Walks from the last frame to the first so frame 0 is brought to the front last and sits on
    // top, with the largest offset.
    for (int i = frames.length - 1, n = 0; i >= 0; i--, n++)
    {
      setIcon(frames[i], false);
      frames[i].setLocation(24 * n, 24 * n);
      frames[i].toFront();
    }
  }

  public void setIcons(boolean minimised)
  {
    for (JInternalFrame f : desktop.getAllFrames())
      setIcon(f, minimised);
  }

  protected void setIcon(JInternalFrame f, boolean minimised)
  {
    // A vetoed frame is logged and skipped; the other frames are still changed.
    try { f.setIcon(minimised); } catch (PropertyVetoException e) { ErrorLog.log(e); }
  }

  protected void select(JInternalFrame f)
  {
    try
    {
      // De-iconifies first so the chosen frame is visible when it is selected.
      f.setIcon(false);
      f.setSelected(true);
    }
    catch (PropertyVetoException e) { ErrorLog.log(e); }
  }
}
