import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class GridPanelTest
{
  @Test
  void laysOutTheGridAgainOnResize() throws Exception
  {
    // on the event thread, so the resize events that setSize posts run only after these checks
    javax.swing.SwingUtilities.invokeAndWait(GridPanelTest::layOutAndResize);
  }

  static void layOutAndResize()
  {
    ArrayList<CellPanel> cells = new ArrayList<>();
    GridPanel g = new GridPanel(null, cells);
    // The constructor fills the list with 9 cells, enough for a 3 by 3 grid.
    assertEquals(9, cells.size());
    g.setSize(300, 300);
    g.setGridSize(3, 3);
    for (CellPanel c : cells) assertTrue(c.shown && c.isVisible());
    // 300 / 3 = 100 px per cell, so cell 8 (column 2, row 2) starts at 200, 200.
    assertEquals(200, cells.get(8).getX());
    assertEquals(200, cells.get(8).getY());
    g.setSize(600, 90);
    g.componentResized(null);
    // Cell 8 moves to x = 2 * (600 / 3) = 400 and its height becomes 90 / 3 = 30.
    assertEquals(400, cells.get(8).getX());
    assertEquals(30, cells.get(8).getHeight());
    g.setGridSize(5, 0); // clamped to 3 x 1
    assertEquals(600, cells.get(2).getWidth());
    assertFalse(cells.get(3).shown || cells.get(3).isVisible());
    g.setSize(600, 20); // cells under 10 px: left as they are
    g.setGridSize(3, 1);
    assertEquals(30, cells.get(2).getHeight());
  }
}
