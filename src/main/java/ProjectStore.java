/*
 * Maps DataTables to and from SQL tables over a DatabaseBase's connection. Column types go through
 * two arrays indexed by ColumnType ordinal: DDL names for create, and JDBC codes for reading
 * metadata and binding nulls. Every table, schema and column name is wrapped in double quotes.
 * storeTable replaces a whole table and then commits explicitly.
 */
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

/** The tables of one project database, read and written over its JDBC connection. */
public class ProjectStore {
	// by ColumnType ordinal: Short, Int, Float, Double, Text
	private static final String[] SQL_TYPES = { "SMALLINT", "INTEGER", "REAL", "DOUBLE PRECISION", "VARCHAR" };
	/**
	 * Same order as SQL_TYPES; openTable searches only the first four, so any other JDBC type maps
	 * to the fifth, Text.
	 */
	private static final int[] JDBC_TYPES = { Types.SMALLINT, Types.INTEGER, Types.REAL, Types.DOUBLE, Types.VARCHAR };

	protected final DatabaseBase base;

	public ProjectStore(DatabaseBase base) {
		this.base = base;
	}

	public Connection getConnection() {
		return base.connection;
	}

	public void createTable(DataTable table) throws SQLException {
		create(quote(table.getName()), table);
	}

	public void createIndex(String table, String column) throws SQLException {
		execute("CREATE INDEX ON " + quote(table) + "(" + quote(column) + ")");
	}

	/** Reads schema.name into a new table (mode: Options2.defaultMode). */
	public DataTable openTable(String schema, String name, int mode) throws SQLException {
		DataTable table = new DataTable2();
		table.setName(name);
		// try-with-resources closes the statement and result set even when reading fails.
		try (Statement s = getConnection().createStatement();
				ResultSet rs = s.executeQuery("SELECT * FROM " + quote(schema) + "." + quote(name))) {
			ResultSetMetaData md = rs.getMetaData();
			for (int c = 1; c <= md.getColumnCount(); c++) {
				// Finds the ordinal; e.g. Types.REAL stops at 2 (Float), while VARCHAR or an
				// unlisted code leaves t at 4 (Text).
				int t = 0;
				while (t < 4 && JDBC_TYPES[t] != md.getColumnType(c)) t++;
				table.addColumn(md.getColumnName(c), ColumnType.values()[t]);
			}
			while (rs.next()) {
				int row = table.addRow();
				// SQL NULLs are left unset in the new row, and every other value is passed as its
				// string form through setText.
				for (int c = 1; c <= md.getColumnCount(); c++)
					if (rs.getObject(c) != null) table.setText(row, c - 1, rs.getString(c));
			}
		}
		return table;
	}

	/** The sorted names of the tables that both schemas hold (a test's two tables). */
	public java.util.ArrayList<String> loadList(String schema, String other) throws SQLException {
		java.util.ArrayList<String> names = new java.util.ArrayList<>();
		java.sql.DatabaseMetaData md = getConnection().getMetaData();
		try (ResultSet a = md.getTables(null, schema, null, null)) {
			// For each table of the first schema, asks for a table of the same name in the other
			// schema and keeps the name only when one exists.
			while (a.next())
				try (ResultSet b = md.getTables(null, other, a.getString(3), null)) {
					if (b.next()) names.add(a.getString(3));
				}
		}
		java.util.Collections.sort(names);
		return names;
	}

	/** Writes the table, in place of any of its name, into the schema. */
	public void storeTable(DataTable table, String schema) throws SQLException {
		String name = quote(schema) + "." + quote(table.getName());
		// Drops first so the table is recreated from the DataTable's current columns.
		execute("DROP TABLE IF EXISTS " + name);
		create(name, table);
		int n = table.getColumnCount();
		// One placeholder per column, e.g. 3 columns give (?, ?, ?); with 0 columns repeat gets -1
		// and throws IllegalArgumentException.
		try (PreparedStatement p = getConnection().prepareStatement(
				"INSERT INTO " + name + " VALUES (" + "?, ".repeat(n - 1) + "?)")) {
			for (int row = 0; row < table.getRowCount(); row++) {
				for (int c = 0; c < n; c++) {
					ColumnType type = table.getColumnType(c);
					// Missing cells are bound as NULLs of the column's type and text as strings.
					// Every numeric type is bound as a double, leaving the narrowing to the
					// driver.
					if (table.isMissing(row, c)) p.setNull(c + 1, JDBC_TYPES[type.ordinal()]);
					else if (type == ColumnType.Text) p.setString(c + 1, table.getText(row, c));
					else p.setDouble(c + 1, table.getDouble(row, c));
				}
				// Rows are queued and sent together by executeBatch.
				p.addBatch();
			}
			p.executeBatch();
		}
		// JDBC's commit throws SQLException when the connection is in auto-commit mode.
		getConnection().commit();
	}

	protected void create(String name, DataTable table) throws SQLException {
		StringBuilder sql = new StringBuilder("CREATE TABLE " + name + " (");
		// Builds, for example, CREATE TABLE "t" ("a" INTEGER, "b" REAL) from the columns' names
		// and types.
		for (int c = 0; c < table.getColumnCount(); c++)
			sql.append(c > 0 ? ", " : "").append(quote(table.getColumnName(c))).append(' ')
				.append(SQL_TYPES[table.getColumnType(c).ordinal()]);
		execute(sql + ")");
	}

	protected void execute(String sql) throws SQLException {
		try (Statement s = getConnection().createStatement()) {
			s.execute(sql);
		}
	}

	protected static String quote(String name) {
		// Quoting keeps the name's exact case, which unquoted SQL identifiers would fold.
		return '"' + name + '"';
	}
}
