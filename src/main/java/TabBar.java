/*
 * Paints one tab per entry of the owner's tab list, each barSize pixels wide starting at x = 0.
 * Each tab's inclusive pixel span is stored on its entry.
 */
import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

/** The strip of tab icons over a CardTabPanel's cards; painting sets each tab's x range (slotX..slotY). */
public class TabBar extends JComponent
{
  protected CardTabPanel owner;

  public TabBar(CardTabPanel owner)
  {
    this.owner = owner;
  }

  @Override
  protected void paintComponent(Graphics g)
  {
    int w = owner.barSize, x = 0;
    for (int i = 0; i < owner.tabs.size(); i++, x += w)
    {
      ToolbarEntry e = owner.tabs.get(i);
      e.slotX = x;
      e.slotY = x + w - 1;
      // A tab that is both selected and hovered paints gray. Every other tab takes the owner's
      // background.
      g.setColor(i == owner.selectedIndex ? Color.gray : i == owner.hoverIndex ? Color.lightGray : owner.getBackground());
      g.fillRect(x, 0, w, getHeight());
      if (e.icon != null)
        e.icon.paintIcon(this, g, x + (w - e.icon.getIconWidth()) / 2, (getHeight() - e.icon.getIconHeight()) / 2);
    }
  }
}
