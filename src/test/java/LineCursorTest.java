/*
 * Feeds LineCursor mouse events it builds itself, and checks the cursor's state flags, its
 * listener notices and the line it draws. The first test follows press, drag, draw and release,
 * and ignores a drag before any press and a press of another button. The second shows that an
 * empty sample set leaves the cursor not ready, so a later press is ignored.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class LineCursorTest
{
  static InputEvent event(MouseAction action, int x, int y, int button, int modifiers)
  {
    // Every action other than a press, the release included, gets the AWT id MOUSE_DRAGGED. Only
    // the MouseAction tells a release from a drag.
    int id = action == MouseAction.MousePressed ? MouseEvent.MOUSE_PRESSED : MouseEvent.MOUSE_DRAGGED;
    return new InputEvent(action, new MouseEvent(new JPanel(), id, 0, modifiers, x, y, 1, false, button), new ViewBounds());
  }

  @Test
  void turnsPressDragAndReleaseIntoALine()
  {
    LineCursor cursor = new LineCursor();
    ArrayList<Object> changes = new ArrayList<>();
    Listener listener = (source, param) -> changes.add(source);
    cursor.addListener(listener);

    cursor.apply(event(MouseAction.MouseDragged, 5, 5, 1, 0)); // not pressed: ignored
    cursor.apply(event(MouseAction.MousePressed, 10, 20, 3, 0)); // other button: ignored
    assertFalse(cursor.pressed);
    cursor.apply(event(MouseAction.MousePressed, 10, 20, 1, 0));
    assertTrue(cursor.pressed);
    cursor.apply(event(MouseAction.MouseDragged, 100, 60, 1, 0));
    assertTrue(cursor.dragging);
    assertEquals(1, changes.size());

    ChartSetup cs = new ChartSetup(300, 300);
    cs.view.setDirection(AxisDirection.Inverted);
    cs.view.setHorizontalRange(0, 300);
    cs.view.setVerticalRange(0, 300);
    cs.view.update();
    cs.scene.redraw();
    ChartRenderer r = new ChartRenderer();
    r.viewport = cs.view;
    r.graphics = cs.scene.image.createGraphics();
    cursor.applyTo(r); // a blue line from the start point to the mouse
    assertTrue(ChartSetupTest.near(cs, 50, 30, 0x0000FF));

    cursor.apply(event(MouseAction.MouseReleased, 120, 70, 1, 0));
    assertTrue(cursor.finished);
    assertFalse(cursor.pressed);
    assertEquals(120, cursor.endX);
    // The release takes its point as the end and fires a second change.
    assertEquals(2, changes.size());
  }

  @Test
  void startFromAnEmptySampleSetLeavesTheCursorIdle()
  {
    LineCursor cursor = new LineCursor();
    cursor.setStartByName(new SampleSet(), "x");
    assertFalse(cursor.ready);
    cursor.apply(event(MouseAction.MousePressed, 10, 20, 1, 0));
    assertFalse(cursor.pressed);
  }
}
