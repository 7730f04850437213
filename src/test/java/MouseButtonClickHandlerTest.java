/*
 * Checks that a MouseButtonClickHandler for button 3 ignores a button-1 press and a drag with no
 * press. On a shift-held button-3 press it notifies its listener once and records the pixel x, the
 * model coordinates and the modifier flags.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseEvent;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class MouseButtonClickHandlerTest
{
  @Test
  void aPressOfItsButtonRecordsTheClick()
  {
    MouseButtonClickHandler handler = new MouseButtonClickHandler(3);
    ArrayList<Object> changes = new ArrayList<>();
    Listener listener = (source, param) -> changes.add(source);
    handler.addListener(listener);

    handler.apply(LineCursorTest.event(MouseAction.MousePressed, 40, 50, 1, 0));       // other button
    handler.apply(LineCursorTest.event(MouseAction.MouseDragged, 40, 50, 3, 0));       // no press
    assertTrue(changes.isEmpty());
    ViewBounds view = new ViewBounds();
    view.setSize(200, 100);
    view.setHorizontalRange(0, 100);
    view.setVerticalRange(-50, 0);
    view.update();
    // The last constructor argument is the button, 3. The 200 x 100 px view spans 0..100 across
    // and -50..0 down, so x 40 maps to 20, and y 50, half way down, maps to -25.
    MouseEvent e = new MouseEvent(new javax.swing.JPanel(), MouseEvent.MOUSE_PRESSED, 0, MouseEvent.SHIFT_DOWN_MASK, 40, 50, 1, false, 3);
    handler.apply(new InputEvent(MouseAction.MousePressed, e, view));
    assertEquals(1, changes.size());
    assertEquals(40, handler.mouseX);
    assertEquals(20, handler.modelX, 1e-9);  // view: 2 px per unit, 0 at the left
    assertEquals(-25, handler.modelY, 1e-9); // y grows upwards from 0 at the top
    assertTrue(handler.shiftDown);
    assertFalse(handler.ctrlDown);
  }
}
