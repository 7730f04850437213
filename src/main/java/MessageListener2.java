/**
 * Callback that receives a message string together with a Target.
 */
public interface MessageListener2 {
	void onMessage(Target target, String message);
}
