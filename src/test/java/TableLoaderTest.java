import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TableLoaderTest
{
  @TempDir Path dir;

  // The key column's name is a hidden string (""), so the test table names its key column "".
  // The value column's name is hidden too: addColumn("") hands back the key column, which the
  // loader sets missing once the keys are read, then fills by key (cut to Int, the key's type).
  static DataTable keyed(int... keys)
  {
    DataTable t = new DataTable2();
    t.addColumn("", ColumnType.Int);
    for (int k : keys) t.setInt(t.addRow(), 0, k);
    return t;
  }

  static String line(int key, double value)
  {
    // This makes a fixed-width line: a 12-char tag, an 8-digit zero-padded key, 5 blanks, then a
    // 10-wide value with 3 decimals. For example, line(7, 1.5) gives "REC         00000007
    // 1.500".
    return String.format("%-12s%08d%5s%10.3f", "REC", key, "", value);
  }

  @Test
  void loadTableFileFillsTheNewColumnByKey() throws Exception
  {
    Path f = dir.resolve("values.txt");
    // Key 99 has no row, and key 5 has no line.
    Files.write(f, List.of(line(7, 1.5), line(3, -2.25), line(99, 8)));
    DataTable t = keyed(3, 5, 7);
    List<String> changed = new ArrayList<>();
    AppContext.getInstance().getTableRegistry().addPropertyChangeListener(e -> {
      if (e.getSource() == t) changed.add(e.getPropertyName());
    });
    TableLoader.loadTableFile(f.toString(), t);
    assertEquals(1, t.getColumnCount());
    // -2.25 in row 0 (key 3) is cut to -2 by the Int type.
    assertEquals(-2, t.getInt(0, 0));
    assertTrue(t.isMissing(1, 0));
    // 1.5 for key 7 in row 2 is cut to 1.
    assertEquals(1, t.getInt(2, 0));
    // The table fires one property change, named after the column.
    assertEquals(List.of(""), changed);
  }

  @Test
  void aShortLineStopsTheLoadAndKeepsWhatCameBefore() throws Exception
  {
    Path f = dir.resolve("short.txt");
    // The short line ends the load, so key 3 keeps its 4 and key 5 stays missing.
    Files.write(f, List.of(line(3, 4), "short", line(5, 6)));
    DataTable t = keyed(3, 5);
    TableLoader.loadTableFile(f.toString(), t);
    assertEquals(4, t.getInt(0, 0));
    assertTrue(t.isMissing(1, 0));
  }

  @Test
  void loadDefaultsSetsBothTablesKeyColumnMissingWhenTheFilesAreAbsent()
  {
    AppContext app = AppContext.getInstance();
    DataTable[] tables = { app.getMainTable(), app.getAuxiliaryTable() };
    int[] cols = new int[2];
    for (int i = 0; i < 2; i++)
    {
      DataTable t = tables[i];
      // The key column is added only if the table lacks it, because these tables are shared across
      // tests.
      if (!t.hasColumn("")) t.addColumn("", ColumnType.Int);
      t.setInt(t.addRow(), t.getColumnIndex(""), 3);
      cols[i] = t.getColumnCount();
    }
    TableLoader.loadDefaults();
    for (int i = 0; i < 2; i++)
    {
      // When the files are absent, no column is added.
      assertEquals(cols[i], tables[i].getColumnCount());
      assertTrue(tables[i].isMissing(tables[i].getRowCount() - 1, tables[i].getColumnIndex("")));
    }
  }
}
