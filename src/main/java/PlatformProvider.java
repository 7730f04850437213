/** Tells which application this JVM runs: the main class or jar it was started with. */
public class PlatformProvider {
	private static final PlatformProvider instance = new PlatformProvider();

	public static PlatformProvider getInstance() {
		return instance;
	}

	public String getAppId() {
		// First token of the launch command; empty when the property is unset.
		return System.getProperty("sun.java.command", "").split(" ")[0];
	}
}
