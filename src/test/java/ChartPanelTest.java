/*
 * Runs on the event thread, since Swing components are built. Checks how ChartPanel,
 * MultiTrackPanel and ColorStripPanel stack equal-height rows: the visible count is clamped to
 * 1..capacity, rows past it are hidden, and entries get fixed colours. A click on a channel's view
 * is re-sent to the panel's listeners in panel coordinates.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class ChartPanelTest
{
  @Test
  void stacksOneToFiveChannelsAndClampsTheCount() throws Exception
  {
    javax.swing.SwingUtilities.invokeAndWait(this::stackChannels);
  }

  private void stackChannels()
  {
    ChartPanel p = new ChartPanel(5);
    p.setSize(200, 500);
    p.setCount(3);
    for (int i = 0; i < 5; i++) assertEquals(i < 3, p.panels.get(i).isVisible());
    // 500 px over 3 rows gives 166 px each by integer division, so row 1 starts at 166.
    assertEquals(166, p.panels.get(1).getY());
    assertEquals(166, p.panels.get(2).getHeight());
    // 9 exceeds the 5 rows built, so the count clamps to 5 rows of 100 px. Then 0 clamps up to 1
    // row filling all 500 px.
    p.setCount(9);
    assertEquals(5, p.visibleRows);
    assertEquals(100, p.panels.get(4).getHeight());
    p.setCount(0);
    assertEquals(1, p.visibleRows);
    assertEquals(500, p.panels.get(0).getHeight());
    assertSame(p.panels.get(2).getView(), p.getCanvas(2));
    assertEquals(Color.MAGENTA, p.entries.get(2).color);
    assertEquals(Color.CYAN, p.entries.get(4).color);
  }

  @Test
  void theStackedCopiesLayOutTheSameWay() throws Exception
  {
    javax.swing.SwingUtilities.invokeAndWait(this::layOutStackedCopies);
  }

  private void layOutStackedCopies()
  {
    MultiTrackPanel m = new MultiTrackPanel(4);
    m.setSize(100, 400);
    m.setVisibleRows(2);
    assertEquals(200, m.trackPanels.get(1).getY());
    assertFalse(m.trackPanels.get(2).isVisible());
    ColorStripPanel c = new ColorStripPanel(null, 2);
    c.setSize(100, 400);
    c.setColumns(2);
    assertEquals(200, c.panels.get(1).getHeight());
    assertEquals(Color.BLUE, c.items.get(1).color);
  }

  @Test
  void aClickOnAChannelReachesThePanelsListeners() throws Exception
  {
    javax.swing.SwingUtilities.invokeAndWait(this::clickOnAChannel);
  }

  private void clickOnAChannel()
  {
    ChartPanel p = new ChartPanel(2);
    p.setSize(200, 400);
    p.setCount(2);
    ArrayList<MouseEvent> got = new ArrayList<>();
    p.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) { got.add(e); }
    });
    p.panels.get(1).doLayout();
    Canvas2 c = p.getCanvas(1);
    MouseEvent e = new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 10, 20, 1, false, MouseEvent.BUTTON1);
    // Calls the view's listeners directly, so the event reaches the panel only through the
    // forwarding listener.
    for (java.awt.event.MouseListener l : c.getMouseListeners()) l.mouseClicked(e);
    assertEquals(1, got.size());
    assertSame(p, got.get(0).getSource());
    assertEquals(13, got.get(0).getX()); // the view lies inside the 3 px accent border
    // Y adds row 1's top at 200 (400 / 2) to the border: 20 + 3 + 200.
    assertEquals(223, got.get(0).getY());
  }
}
