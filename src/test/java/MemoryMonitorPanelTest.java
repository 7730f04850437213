import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.event.ActionEvent;

import org.junit.jupiter.api.Test;

class MemoryMonitorPanelTest
{
  // The label's format is a hidden string (empty), so the label shows no text: only its colour tells.
  @Test
  void showsFreeMemoryByColour()
  {
    MemoryMonitorPanel panel = new MemoryMonitorPanel(2);
    // Stopped so that only the explicit call below updates the label.
    panel.refreshTimer.stop();
    assertEquals(2, panel.getComponentCount());
    panel.actionPerformed(new ActionEvent(panel.refreshTimer, 0, null));
    // Free memory in units of 1,000,000 bytes: below 50 it shows red, otherwise blue.
    Color expected = Runtime.getRuntime().freeMemory() / 1000000 < 50 ? Color.red : Color.blue;
    assertEquals(expected, panel.labels.get(0).getForeground());
    assertEquals("", panel.labels.get(0).getText());
  }
}
