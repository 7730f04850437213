import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands program-wide events on to its listeners: onChange(type, source).
 */
public class EventBus
{
  protected static final EventBus instance = new EventBus();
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
      l.onChange(type, source);
  }
}
