/*
 * Keeps weak references to callbacks and passes each event to every callback still reachable, so
 * the list itself does not keep listeners alive.
 */
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ListenerList {
	public void addListener(Callback listener) {
		try {
			if (listener != null) listeners.add(new WeakReference(listener));
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	public void notifyListeners(Object event) {
		// A nonzero Globals2.mode makes the loop return at its first entry, before any callback
		// runs.
		int opcode = Globals2.mode;
		try {
			for (WeakReference w : listeners) {
				Callback callback = (Callback) w.get();
				if ((opcode != 0)) {
					return;
				}

				// Cleared references are skipped but stay in the list; only clearListeners removes
				// them.
				if (callback != null) {
					callback.onEvent(event);
				}
			}
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	public void clearListeners() {
		listeners.clear();
	}

	protected ArrayList<WeakReference<Callback>> listeners = new ArrayList<WeakReference<Callback>>();
}
