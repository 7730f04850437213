/*
 * FrameMenu acts on the internal frames of a 900 by 600 desktop holding three panes opened through
 * a Navigator. Its first four items tile, cascade, minimise all and restore all. menuSelected
 * rebuilds the menu so that it ends with one InternalFrameMenuItem per frame, and clicking one of
 * those restores a minimised frame. Everything runs on the event thread, with checked exceptions
 * wrapped so that they fail the test.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class FrameMenuTest
{
  static Set<Point> places(JInternalFrame[] frames)
  {
    Set<Point> set = new HashSet<>();
    for (JInternalFrame f : frames) set.add(f.getLocation());
    return set;
  }

  @Test
  void tilesCascadesMinimisesRestoresAndSelects() throws Exception
  {
    SwingUtilities.invokeAndWait(() -> {
      try
      {
        Navigator nav = new Navigator();
        JDesktopPane desktop = nav.getDesktop();
        desktop.setSize(900, 600);
        for (int i = 0; i < 3; i++) nav.openPane(new JPanel(), "f" + i, null);
        FrameMenu menu = new FrameMenu(desktop);
        JInternalFrame[] frames = desktop.getAllFrames();

        menu.getItem(0).doClick();
        // Tiling three frames fills a two-by-two grid of 450 by 300 cells, using three of the four
        // places.
        assertEquals(Set.of(new Point(0, 0), new Point(450, 0), new Point(0, 300)), places(frames));
        assertEquals(450, frames[1].getWidth());
        assertEquals(300, frames[1].getHeight());

        menu.getItem(1).doClick();
        // Cascading steps each frame 24 pixels right and down from the one before.
        assertEquals(Set.of(new Point(0, 0), new Point(24, 24), new Point(48, 48)), places(frames));

        menu.getItem(2).doClick();
        for (JInternalFrame f : frames) assertTrue(f.isIcon());
        menu.getItem(3).doClick();
        for (JInternalFrame f : frames) assertFalse(f.isIcon());

        menu.menuSelected(null);
        // After the rebuild the menu holds the four action items, one further component, and an
        // item for each of the three frames. Item 7 is therefore the last frame's item.
        assertEquals(4 + 1 + 3, menu.getMenuComponentCount());
        InternalFrameMenuItem item = (InternalFrameMenuItem) menu.getItem(7);
        item.getFrame().setIcon(true);
        item.doClick();
        assertFalse(item.getFrame().isIcon());
      }
      catch (Exception e) { throw new RuntimeException(e); }
    });
  }
}
