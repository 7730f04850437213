import java.sql.Connection;

/** A JDBC connection to one database, with the URL it was opened with. */
public class DatabaseBase {
	protected String urlPrefix, databaseName, url, path;
	protected Connection connection;
	/**
	 * The shown subclasses set this only after the connection opens and auto-commit is off.
	 */
	protected boolean connected;
}
