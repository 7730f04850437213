/** Opens a project database: a DatabaseConnection with the store of its tables. */
public class ConnectionFactory {
	/** Non-zero: a stage connection takes the same URL as any other. */
	public static int flag;

	/**
	 * Every call builds a new connection and store. Nothing is cached.
	 */
	public static ProjectStore open(boolean stage, String name) throws Exception {
		return new ProjectStore(new DatabaseConnection(stage, name));
	}
}
