/*
 * Exercises the card panel end to end. Adding two cards shows only the first, and showCard
 * switches the visible card and the selection. After the tab strip is painted, mouse moves and
 * presses at a tab pick that tab's card. removeCard drops both the tab entry and its card
 * component.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseEvent;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class CardTabPanelTest
{
  @Test
  void addsShowsAndRemovesCards()
  {
    CardTabPanel panel = new CardTabPanel();
    panel.setSize(200, 150);
    JLabel a = new JLabel("a"), b = new JLabel("b");
    panel.addCard(new IconSource("a.png"), a, "A");
    panel.addCard(new IconSource("b.png"), b, "B");
    panel.doLayout();
    panel.cardPanel.doLayout();
    assertTrue(a.isVisible());
    assertFalse(b.isVisible());
    assertEquals("A", panel.tabBar.getToolTipText());

    panel.showCard(b);
    assertEquals(1, panel.selectedIndex);
    assertTrue(b.isVisible());
    assertFalse(a.isVisible());

    // the tab strip's painting places the tabs; pressing the first one shows its card
    panel.tabBar.setSize(200, 26);
    // Image type 2 is TYPE_INT_ARGB.
    panel.tabBar.paint(new java.awt.image.BufferedImage(200, 26, 2).getGraphics());
    // Point (5, 5) lies in the first tab's span, which starts at x = 0.
    panel.mouseMoved(new MouseEvent(panel.tabBar, MouseEvent.MOUSE_MOVED, 0, 0, 5, 5, 0, false));
    assertEquals("A", panel.tabBar.getToolTipText());
    panel.mousePressed(new MouseEvent(panel.tabBar, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false));
    assertTrue(a.isVisible());

    panel.removeCard(a);
    assertEquals(1, panel.tabs.size());
    assertEquals(1, panel.cardPanel.getComponentCount());
    assertSame(b, panel.tabs.get(0).component);
  }
}
