/*
 * Tests RangeScrollBar. setRange maps a data range and a visible window onto the bar's scale of
 * 10000 units, enables the bar only when part of the data is hidden, and reports the visible
 * window to its listener as the bar moves. The first test also wires the bar into a ViewHolder and
 * a ViewPanel and checks which panels show.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;

import javax.swing.JScrollBar;

import org.junit.jupiter.api.Test;

class RangeScrollBarTest
{
  @Test
  void scrollsTheTraceViewer()
  {
    SampleSet s = new SampleSet();
    float[] v = new float[1000];
    // One record of 1000 samples.
    s.addRecord().getCanvas().setValues(v, 1000);
    ViewHolder h = new ViewHolder();
    h.mainView = new Canvas2();
    h.setContext(s);
    h.mainView.addLayer(h.actions, 1);
    double[] got = new double[2];
    h.footer = new RangeScrollBar(JScrollBar.HORIZONTAL, (src, o, lo, hi) -> {
      got[0] = lo;
      got[1] = hi;
      h.mainView.view.setHorizontalRange(lo, hi);
    });
    assertFalse(h.footer.isEnabled());
    h.footer.setRange(0, 999, 0, 100);
    assertTrue(h.footer.isEnabled());
    // A window of 100 over a span of 999 is 100 / 999 * 10000, which is about 1001 units.
    assertEquals(1001, h.footer.getVisibleAmount());
    // 4500 of 10000 units is 0.45 * 999, which is about 449.6, and the window keeps its width of
    // 100.
    h.footer.setValue(4500);
    assertEquals(449.6, got[0], 0.1);
    assertEquals(100, got[1] - got[0], 0.1);
    assertEquals(449.6, h.mainView.view.minX(), 0.1);
    h.updateVisibility(false, 0, false, false, false, false);
    assertFalse(h.footer.isVisible());
    ViewPanel p = new ViewPanel(new AppFlags(0));
    p.mainView = h.mainView;
    p.footer = h.footer;
    p.setSampleSet(s);
    assertSame(s, p.itemPanels.get(3).context);
    // With visibleCount 2, item panels 0 and 1 show and panel 2 is hidden.
    p.visibleCount = 2;
    p.setContentVisible(true);
    assertTrue(p.itemPanels.get(1).isVisible());
    assertFalse(p.itemPanels.get(2).isVisible());
    assertFalse(p.toolBar.isVisible()); // display level 0
    assertEquals(Color.RED, p.itemPanels.get(1).foregroundColor);
  }

  @Test
  void aWholeVisibleRangeDisablesItAndNoListenerIsHeard()
  {
    int[] calls = { 0 };
    RangeScrollBar b = new RangeScrollBar(JScrollBar.VERTICAL, (src, o, lo, hi) -> calls[0]++);
    b.setRange(0, 10, 2, 5);
    // A window wider than the data shows all of it, so the bar is disabled and its visible amount
    // is the whole scale of 10000.
    b.setRange(0, 10, -5, 20);
    assertFalse(b.isEnabled());
    assertEquals(10000, b.getVisibleAmount());
    b.setValue(10);
    assertEquals(0, calls[0]); // reset leaves it adjusting
    // With a null listener, setRange and setValue still run without throwing.
    RangeScrollBar none = new RangeScrollBar(JScrollBar.VERTICAL, null);
    none.setRange(0, 10, 2, 5);
    none.setValue(100);
  }
}
