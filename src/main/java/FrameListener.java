/**
 * Callbacks that receive a ContentPanel when a frame is added or removed.
 */
public interface FrameListener {

	public void onFrameAdded(ContentPanel view);
	public void onFrameRemoved(ContentPanel view);

}
