import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.sql.SQLException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProjectStoreTest
{
  /** The URL DatabaseConnection builds is the name alone (its prefix and suffix are hidden), so the name is a whole H2 URL. */
  static ProjectStore open(Path dir) throws Exception
  {
    return ConnectionFactory.open(false, "jdbc:h2:" + dir.resolve("project"));
  }

  /**
   * Makes folder/name the program's data folder, so name is the open project's name, and that the URL of its store:
   * an H2 database in memory. A statement on the program's connection to it.
   */
  static java.sql.Statement project(Path folder, String name) throws Exception
  {
    AppContext.getInstance().dataDirectory = java.nio.file.Files.createDirectories(folder.resolve("jdbc:h2:mem:" + name)).toString();
    return AppContext.getInstance().getProjectStore().getConnection().createStatement();
  }

  static DataTable table(String name, String... texts)
  {
    DataTable t = new DataTable2();
    t.setName(name);
    t.addColumn("id", ColumnType.Int);
    t.addColumn("depth", ColumnType.Double);
    t.addColumn("label", ColumnType.Text);
    for (int i = 0; i < texts.length; i++)
    {
      int r = t.addRow();
      t.setInt(r, 0, i + 1);
      // Row 0 gets no depth, so its cell stays missing.
      if (i > 0) t.setDouble(r, 1, 2.5 * i);
      t.setText(r, 2, texts[i]);
    }
    return t;
  }

  @Test
  void tableIsStoredAndReadBackWithTypesAndMissingCells(@TempDir Path dir) throws Exception
  {
    ProjectStore store = open(dir);
    store.storeTable(table("wells", "a", "b"), "PUBLIC");
    store.storeTable(table("wells", "c", "d", "e"), "PUBLIC"); // replaces the first

    // A second connection reads the table, so the rows were written to the database file.
    DataTable back = open(dir).openTable("PUBLIC", "wells", Options2.defaultMode);

    assertEquals(3, back.getRowCount());
    assertEquals(ColumnType.Int, back.getColumnType(0));
    assertEquals(ColumnType.Double, back.getColumnType(1));
    assertEquals(ColumnType.Text, back.getColumnType(2));
    // Row 0's depth was never set.
    assertTrue(back.isMissing(0, 1));
    // Row 2's depth is 2.5 * 2.
    assertEquals(5.0, back.getDouble(2, 1));
    assertEquals("e", back.getText(2, 2));
    assertEquals(3, back.getInt(2, 0));
  }

  @Test
  void missingTableFailsAndBarePathFindsNoDriver(@TempDir Path dir) throws Exception
  {
    // Opening a table that was never stored throws.
    assertThrows(SQLException.class, () -> open(dir).openTable("PUBLIC", "none", Options2.defaultMode));
    // A plain file path is not a JDBC URL, so no driver accepts it.
    assertThrows(SQLException.class, () -> new DatabaseConnector(dir.resolve("db").toString()));
  }
}
