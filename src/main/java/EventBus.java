/*
 * Hands each posted event to every listener added to the single shared instance, in the order they
 * were added. A Listener2 receives handleEvent with the data; any other listener receives only
 * onChange with the type and source.
 */
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands program-wide events on to its listeners: onChange(type, source), or a Listener2's handleEvent.
 */
public class EventBus
{
  protected static final EventBus instance = new EventBus();
  /**
   * Each post walks a snapshot of this list, so a listener that adds another listener while an
   * event is being handled does not disturb the walk.
   */
  protected final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

  public static EventBus getInstance()
  {
    return instance;
  }

  public void addListener(Listener listener)
  {
    listeners.add(listener);
  }

  public static void post(EventType type, Object source, Object data)
  {
    for (Listener l : instance.listeners)
      if (l instanceof Listener2) ((Listener2) l).handleEvent(type, source, data);
      else l.onChange(type, source);
  }
}
