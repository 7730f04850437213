/** Receives the program-wide events of EventBus. */
public interface Listener2
{
  /**
   * Called once per event with its type, its sender and its payload.
   */
  void handleEvent(EventType type, Object source, Object data);
}
