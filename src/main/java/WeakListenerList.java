/*
 * Holds listeners through weak references so registration does not keep them alive. addListener
 * ignores null and any listener equal to one still referenced, and notifyListeners calls onChange
 * on each live listener and drops entries whose referents were collected.
 */
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class WeakListenerList
{
  public WeakListenerList()
  {
  }

  public void clearListeners()
  {
    listeners.clear();
  }

  public void addListener(Listener listener)
  {
    try
    {
      if (listener == null)
      return;
      
      for (WeakReference<Listener> weakRef : listeners)
      {
        Listener test = weakRef.get();
        // A cleared reference yields null, which never equals a non-null listener.
        if (listener.equals(test))
        return;
      }
      
      listeners.add(new WeakReference<Listener>(listener));
    }
    catch (Exception ex) 
    {
      ErrorLog.log(ex);
    }
  }

  public void notifyListeners(Object object, Object param)
  {
    try
    {
      // Walking backwards lets remove(i) drop entries without skipping unvisited ones, and means
      // the newest listeners are notified first.
      for (int i = listeners.size() - 1; i >= 0; i--)
      {
        Listener listener = listeners.get(i).get();
        
        if (listener != null)
        listener.onChange(object, param);
        else 
        listeners.remove(i);
      }
    }
    catch (Exception ex) 
    {
      ErrorLog.log(ex);
    }
  }
  
  
  protected ArrayList<WeakReference<Listener>> listeners = new ArrayList<WeakReference<Listener>>();
}
