/*
 * Uses the velocity map fixture and copies its first curve into the trend series. It then sets the
 * interval to 1500 and presses run, and checks the recomputed buffer cell [3][2], the three scene
 * entries and the painted count of the redrawn plot.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ComputePanelTest
{
  @Test
  void recomputesTheGridFromTheTrendsAndRedrawsTheMap()
  {
    ChartSeries s = VelocityMapPanelTest.setUp();
    // Clearing the series and moving to (0, 0) before adding points gives the trends a known
    // start, whatever earlier tests left in the shared context.
    AppContext.getInstance().getTrendSeries().clear();
    AppContext.getInstance().getTrendSeries().moveTo(0, 0);
    AppContext.getInstance().getTrendSeries().addPoints(2, s.curves.get(0)[0], s.curves.get(0)[1]);
    ComputePanel panel = new ComputePanel();
    panel.intervalField.setText("1500");
    panel.runButton.doClick();
    assertEquals(750, AppContext.getInstance().getBuffer().getValues()[3][2], 1e-3);
    assertEquals(3, panel.plot.getView().scene.getEntries().size());
    assertTrue(VelocityMapPanelTest.painted(panel.plot.getView()) > 10000);
  }
}
