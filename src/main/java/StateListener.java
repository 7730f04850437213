/**
 * Callback for a ListenerTextField, told when its state changes and when its text is edited.
 */
public interface StateListener {
	public void onStateChanged(ListenerTextField source, boolean notifyOnChange);

	public void onTextEdited(ListenerTextField source, boolean notifyOnChange);
}
