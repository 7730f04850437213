/** What the mouse did, for InputEvent. */
public enum MouseAction
{
  /**
   * Listed in the order of a drag: a press, then drags, then a release.
   */
  MousePressed, MouseDragged, MouseReleased
}
