public interface StateListener {
	public void onStateChanged(ListenerTextField source, boolean state);

	public void onVisibilityChanged(ListenerTextField source, boolean visible);
}
