import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;

/** Shows a button's border while the mouse is over it (the tab headers' close buttons). */
public class HoverBorderListener extends MouseAdapter
{
  @Override
  public void mouseEntered(MouseEvent e)
  {
    // Components that are not buttons are ignored, so any component can carry this listener.
    if (e.getComponent() instanceof AbstractButton) ((AbstractButton) e.getComponent()).setBorderPainted(true);
  }

  @Override
  public void mouseExited(MouseEvent e)
  {
    // The border is hidden again on exit, so only the hovered button shows one.
    if (e.getComponent() instanceof AbstractButton) ((AbstractButton) e.getComponent()).setBorderPainted(false);
  }
}
