import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class Dialog2Test
{
  /** Acts, on the event thread, on the next modal dialog that shows up (used while a menu item blocks on it). */
  static void answer(Consumer<JDialog> action)
  {
    new Thread(() -> {
      for (int i = 0; i < 100; i++)
      {
        for (Window w : Window.getWindows())
          if (w instanceof JDialog && w.isShowing())
          {
            SwingUtilities.invokeLater(() -> action.accept((JDialog) w));
            return;
          }
        try { Thread.sleep(100); } catch (InterruptedException e) { return; }
      }
    }).start();
  }

  @Test
  void refusesValuesOutOfRangeAndKeepsThoseWithin() throws Exception
  {
    Dialog2 d = new Dialog2(null, "t", "a", "b", "c");
    answer(dialog -> {
      d.setText(0, "50000");
      d.setText(1, "-3");
      d.setText(2, "12.5");
      d.getRootPane().getDefaultButton().doClick();
    });
    SwingUtilities.invokeAndWait(() -> d.showWithMessage("m"));
    assertTrue(d.confirmed);
    assertEquals(1000, d.getIntValue(0, 300, 100, 1000));
    assertEquals("1000", d.fields[0].getText());
    assertEquals(0.0, d.getValue(1, 5, 0, 10));
    assertEquals(12.5, d.getValue(2, 5, 0, 100));
    d.setText(2, "x");
    assertEquals(5.0, d.getValue(2, 5, 0, 100));
    assertEquals("5.0", d.fields[2].getText());
    d.dispose();
  }

  @Test
  void closingWithoutOkIsNotConfirmed() throws Exception
  {
    Dialog2 d = new Dialog2(null, "t", "a");
    d.confirmed = true;
    answer(dialog -> dialog.setVisible(false));
    SwingUtilities.invokeAndWait(d::showDialog);
    assertFalse(d.confirmed);
    d.dispose();
  }
}
