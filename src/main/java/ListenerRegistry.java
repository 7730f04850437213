/*
 * Keeps an ordered list of SerializableItem entries and a list of weakly held Listener objects
 * that notifyListeners calls. Items are added with nulls skipped, fetched by index, listed by name
 * and scanned for a locked flag, while listeners receive the registry itself as the change source.
 * Listener registration, notification and the locked scan all check the shared static
 * SerializableItem.state, and a nonzero value cuts each of them short. Most methods catch any
 * Exception, log it through ErrorLog and fall back to a default rather than throwing.
 */
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ListenerRegistry {

    //{{{ Variables
    protected ArrayList<SerializableItem> items = new ArrayList<>();
    /**
     * A collected listener leaves its cleared reference in this list; only clearWeakListeners
     * removes entries.
     */
    protected ArrayList<WeakReference<Listener>> weakListeners = new ArrayList<>();
    //}}}

    //{{{ clearItems
    //##########################################################################
    public void clearItems() {

        try {
            items.clear();
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }
    //##########################################################################
    //}}}

    //{{{ addItem
    //##########################################################################
    public void addItem(SerializableItem item) {

        try {
            if (item != null) {               
                // Null items are dropped without logging, so getCount reflects only the non-null
                // items added here.
                items.add(item);
            }
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }
    //##########################################################################
    //}}}

    //{{{ getCount
    //##########################################################################
    public int getCount() {
        return items.size();
    }

    /** The entries: this registry, whose getNames lists its items' names. */
    public ListenerRegistry getEntries() {
        return this;
    }

    public ArrayList<String> getNames() {
        ArrayList<String> names = new ArrayList<>();
        // One name per item, in insertion order; duplicate names are kept.
        for (SerializableItem item : items) names.add(item.name);
        return names;
    }
    //##########################################################################
    //}}}

    //{{{ getItem
    //##########################################################################
    public SerializableItem getItem(int n) {

        try {
            return items.get(n);
        } catch (Exception e) {
            ErrorLog.log(e);
        }
        // Reached when get throws, for example for index -1 or an index equal to getCount(); the
        // caller gets null once the exception is logged.
        return null;
    }
    //##########################################################################
    //}}}

    //{{{ addWeakListener
    /**
     * All listeners must be added as weak references to avoid
     * preventing GC for owners of listeners.
     */
    //##########################################################################
    public void addWeakListener(Listener listener) {

        try {
            // While the shared state is nonzero, registrations are ignored silently.
            if (SerializableItem.state != 0) {
                return;
            }
            if (listener != null) {
                weakListeners.add(new WeakReference<>(listener));
            }
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }
    //##########################################################################
    //}}}

    //{{{ clearWeakListeners
    //##########################################################################
    /**
     * Clear all listeners.
     */
    public void clearWeakListeners() {

        try {
            weakListeners.clear();
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }
    //##########################################################################
    //}}}

    //{{{ notifyListeners
    //##########################################################################
    public void notifyListeners() {

        // Copied once, so a change to the shared state during the loop has no effect on this call.
        int state = SerializableItem.state;

        try {
            for (WeakReference<Listener> ref : weakListeners) {

                Listener listener = ref.get();
                // A nonzero state ends the call at the first reference, before any listener is
                // called.
                if (state != 0) {
                    return;
                }
                if (listener != null) {
                    // A listener that throws ends the loop, because the catch sits outside it;
                    // later listeners then miss this notification.
                    listener.onChange(this, null);
                }
            }
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }
    //##########################################################################
    //}}}

    //{{{ hasLockedItem
    //##########################################################################
    public boolean hasLockedItem() {

        int state = SerializableItem.state;

        try {
            for (SerializableItem item : items) {

                if (state != 0) {
                    // With a nonzero state only the first item's flag is returned; an empty list
                    // still gives false.
                    return item.locked;
                }
                if (item.locked) {
                    return true;
                }
            }
        } catch (Exception e) {
            ErrorLog.log(e);
        }
        return false;
    }
    //##########################################################################
    //}}}
}

// EOF
