import java.awt.event.MouseEvent;

/** A mouse event on a chart as Operations receive it: pixel position, view and modifier keys. */
public class InputEvent
{
  public MouseAction action;
  public MouseEvent mouseEvent;
  public ViewBounds view;
  public int x, y;
  public boolean shiftDown, controlDown, altDown;

  /**
   * Position and modifier keys are copied here, so they describe the moment of the event. e must
   * not be null.
   */
  public InputEvent(MouseAction action, MouseEvent e, ViewBounds view)
  {
    this.action = action;
    this.mouseEvent = e;
    this.view = view;
    x = e.getX();
    y = e.getY();
    shiftDown = e.isShiftDown();
    controlDown = e.isControlDown();
    altDown = e.isAltDown();
  }
}
