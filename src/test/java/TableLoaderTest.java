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
  static DataTable keyed(int... keys)
  {
    DataTable t = new DataTable2();
    t.addColumn("", ColumnType.Int);
    for (int k : keys) t.setInt(t.addRow(), 0, k);
    return t;
  }

  static String line(int key, double value)
  {
    return String.format("%-12s%08d%5s%10.3f", "REC", key, "", value);
  }

  @Test
  void loadTableFileFillsTheNewColumnByKey() throws Exception
  {
    Path f = dir.resolve("values.txt");
    Files.write(f, List.of(line(7, 1.5), line(3, -2.25), line(99, 8)));
    DataTable t = keyed(3, 5, 7);
    List<String> changed = new ArrayList<>();
    AppContext.getInstance().getTableRegistry().addPropertyChangeListener(e -> {
      if (e.getSource() == t) changed.add(e.getPropertyName());
    });
    TableLoader.loadTableFile(f.toString(), t);
    assertEquals(2, t.getColumnCount());
    assertEquals(ColumnType.Double, t.getColumnType(1));
    assertEquals(-2.25, t.getDouble(0, 1));
    assertTrue(t.isMissing(1, 1));
    assertEquals(1.5, t.getDouble(2, 1));
    assertEquals(List.of(""), changed);
  }

  @Test
  void aShortLineStopsTheLoadAndKeepsWhatCameBefore() throws Exception
  {
    Path f = dir.resolve("short.txt");
    Files.write(f, List.of(line(3, 4), "short", line(5, 6)));
    DataTable t = keyed(3, 5);
    TableLoader.loadTableFile(f.toString(), t);
    assertEquals(4.0, t.getDouble(0, 1));
    assertTrue(t.isMissing(1, 1));
  }

  @Test
  void loadDefaultsAddsAMissingColumnToBothTablesWhenTheFilesAreAbsent()
  {
    AppContext app = AppContext.getInstance();
    DataTable main = app.getMainTable(), aux = app.getAuxiliaryTable();
    int mainCols = main.getColumnCount(), auxCols = aux.getColumnCount();
    if (!main.hasColumn("")) main.addColumn("", ColumnType.Int);
    if (!aux.hasColumn("")) aux.addColumn("", ColumnType.Int);
    main.addRow();
    TableLoader.loadDefaults();
    int col = main.getColumnCount() - 1;
    assertTrue(col >= mainCols);
    assertTrue(aux.getColumnCount() > auxCols);
    assertTrue(main.isMissing(main.getRowCount() - 1, col));
  }
}
