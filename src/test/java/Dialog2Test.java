/*
 * Dialog2 is a modal form whose showing call blocks until the dialog closes. The answer helper
 * therefore starts a background thread that finds the dialog once it is showing and acts on it
 * from the event thread, inside the modal loop. The checks cover clamping of entered numbers,
 * replacement of unparsable text, and the confirmed flag. The class-wide timeout runs each test on
 * a separate thread, so a dialog that never closes fails the test instead of hanging the build.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class Dialog2Test
{
  /** Acts, on the event thread, on each of the next count dialogs that show up (while a menu item blocks on them). */
  static void answer(int count, Consumer<JDialog> action)
  {
    // Polls every 100 ms, at most 100 times (about ten seconds). The identity set makes sure each
    // dialog is acted on once, even if it stays showing across several polls.
    new Thread(() -> {
      Set<Window> seen = Collections.newSetFromMap(new IdentityHashMap<>());
      for (int i = 0; i < 100 && seen.size() < count; i++)
      {
        for (Window w : Window.getWindows())
          if (w instanceof JDialog && w.isShowing() && seen.add(w))
            SwingUtilities.invokeLater(() -> action.accept((JDialog) w));
        try { Thread.sleep(100); } catch (InterruptedException e) { return; }
      }
    }).start();
  }

  @Test
  void refusesValuesOutOfRangeAndKeepsThoseWithin() throws Exception
  {
    Dialog2 d = new Dialog2(null, "t", "a", "b", "c");
    answer(1, dialog -> {
      d.setText(0, "50000");
      d.setText(1, "-3");
      d.setText(2, "12.5");
      d.getRootPane().getDefaultButton().doClick();
    });
    SwingUtilities.invokeAndWait(() -> d.showWithMessage("m"));
    assertTrue(d.confirmed);
    // 50000 is above the upper bound of 1000, so the value is held at 1000 and the field text is
    // rewritten to match. Likewise -3 comes back as the lower bound 0.
    assertEquals(1000, d.getIntValue(0, 300, 100, 1000));
    assertEquals("1000", d.fields[0].getText());
    assertEquals(0.0, d.getValue(1, 5, 0, 10));
    assertEquals(12.5, d.getValue(2, 5, 0, 100));
    d.setText(2, "x");
    // "x" does not parse, so the default 5 is returned and written back into the field as "5.0".
    assertEquals(5.0, d.getValue(2, 5, 0, 100));
    assertEquals("5.0", d.fields[2].getText());
    d.dispose();
  }

  @Test
  void closingWithoutOkIsNotConfirmed() throws Exception
  {
    Dialog2 d = new Dialog2(null, "t", "a");
    // Set to true beforehand, so the test can show that closing without OK resets it to false.
    d.confirmed = true;
    answer(1, dialog -> dialog.setVisible(false));
    SwingUtilities.invokeAndWait(d::showDialog);
    assertFalse(d.confirmed);
    d.dispose();
  }
}
