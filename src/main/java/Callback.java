/** Receives the events of a ListenerList. */
public interface Callback {
	/**
	 * The event comes as a plain Object of whatever type the sender chose.
	 */
	void onEvent(Object event);
}
