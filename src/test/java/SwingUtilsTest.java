/*
 * Checks that SwingUtils keeps numeric text fields within bounds, falls back to the default on
 * unparsable text, and sets the cursor on the app's main frame.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Cursor;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class SwingUtilsTest
{
  @Test
  void fieldsAreClampedAndBadTextIsReplacedByTheDefault()
  {
    JTextField f = new JTextField("250");
    // 250 is above the maximum of 100, so the field is clamped and its text rewritten to match.
    assertEquals(100, SwingUtils.clampIntField(f, 5, 0, 100));
    assertEquals("100", f.getText());
    f.setText("x");
    // Unparsable text is replaced by the default of 5.
    assertEquals(5, SwingUtils.clampIntField(f, 5, 0, 100));
    assertEquals("5", f.getText());
    f.setText("-3.5");
    // −3.5 is below the minimum of −1, so the field becomes -1.0.
    assertEquals(-1.0, SwingUtils.clampDoubleField(f, 0.5, -1, 1));
    assertEquals("-1.0", f.getText());
    assertEquals(7, SwingUtils.parseIntClamped("7", 0, 0, 9));
    assertEquals(2.5, SwingUtils.parseDoubleClamped("?", 2.5, 0, 9));
  }

  @Test
  void theCursorIsSetOnTheMainFrame()
  {
    MainFrame frame = new MainFrame();
    try
    {
      // Building a MainFrame registers it as the app's main frame.
      assertSame(frame, AppContext.getInstance().getMainFrame());
      SwingUtils.applyCursor(Cursor.WAIT_CURSOR);
      assertEquals(Cursor.WAIT_CURSOR, frame.getCursor().getType());
    }
    finally
    {
      // Disposed in finally so the frame is released even when an assertion fails.
      frame.dispose();
    }
  }
}
