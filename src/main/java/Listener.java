/** Receives the changes a WeakListenerList hands on. */
public interface Listener {
	/**
	 * ListenerRegistry always passes itself as source and null as param.
	 */
	void onChange(Object source, Object param);
}
