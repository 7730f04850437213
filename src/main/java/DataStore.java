import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

/**
 * The series store (AppContext.getStore()): adds and saves table columns in the project database
 * and keeps, per group, the columns registered for loading.
 */
public class DataStore extends ProjectStore
{
  public final LinkedHashMap<String, LinkedHashSet<String>> registered = new LinkedHashMap<>();

  public DataStore(DatabaseBase base) { super(base); }

  /** The open project's connection (its store's, opened when first asked for). */
  public java.sql.Connection getConnection() { return AppContext.getInstance().getProjectStore().getConnection(); }

  public void addColumn(String table, String column, ColumnType type) throws SQLException
  {
    // Names are quoted. Text maps to VARCHAR and every other type to DOUBLE PRECISION.
    execute("ALTER TABLE " + quote(table) + " ADD COLUMN IF NOT EXISTS " + quote(column)
      + (type == ColumnType.Text ? " VARCHAR" : " DOUBLE PRECISION"));
  }

  /** Writes the column's values into the rows of the stored table, in order. */
  public void saveColumn(DataTable table, String column) throws SQLException
  {
    int c = table.getColumnIndex(column);
    try (PreparedStatement p = getConnection().prepareStatement(
      "UPDATE " + quote(table.getName()) + " SET " + quote(column) + " = ? WHERE _ROWID_ = ?"))
    {
      for (int r = 0; r < table.getRowCount(); r++)
      {
        // Every cell is written as a double, Text columns too, through getDouble (MISSING when the
        // text is no number).
        p.setDouble(1, table.getDouble(r, c));
        // _ROWID_ counts from 1, so table row r updates stored row r + 1. Rows must be in the
        // stored table's order.
        p.setLong(2, r + 1);
        p.addBatch();
      }
      // All rows go in one batch.
      p.executeBatch();
    }
  }

  /** Adds the column to the stored table if it lacks it, then writes its values. */
  public void updateColumn(DataTable table, String column) throws SQLException
  {
    // IF NOT EXISTS lets a repeated call just rewrite the values.
    addColumn(table.getName(), column, table.getColumnType(table.getColumnIndex(column)));
    saveColumn(table, column);
  }

  /** Whether the database holds the table. */
  public boolean contains(String table) throws SQLException
  {
    // The name is a metadata pattern, so _ and % in it match any character.
    try (java.sql.ResultSet r = getConnection().getMetaData().getTables(null, null, table, null)) { return r.next(); }
  }

  /** The rows the query selects, as a table of the name (every column Double). */
  public DataTable query(String name, String sql, QueryMode mode) throws SQLException
  {
    DataTable table = new DataTable2();
    table.setName(name);
    try (java.sql.Statement s = getConnection().createStatement(); java.sql.ResultSet rs = s.executeQuery(sql))
    {
      int n = rs.getMetaData().getColumnCount();
      for (int c = 1; c <= n; c++)
        table.addColumn(rs.getMetaData().getColumnName(c), ColumnType.Double);
      while (rs.next())
      {
        int row = table.addRow();
        for (int c = 1; c <= n; c++)
          if (rs.getObject(c) != null) table.setDouble(row, c - 1, rs.getDouble(c));
      }
    }
    return table;
  }

  public void execute(String sql) throws SQLException { super.execute(sql); }

  public void registerColumn(String group, String column)
  {
    // A column repeated in a group is kept once; groups and columns keep insertion order.
    registered.computeIfAbsent(group, g -> new LinkedHashSet<>()).add(column);
  }
}
