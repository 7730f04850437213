/*
 * Checks that DataTable2 converts each value to its column's type and that cells start missing. It
 * also checks that writeTo writes a tab-separated header and rows but throws UncheckedIOException
 * for a path it cannot write, and that clear(true) drops the rows but keeps the columns.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DataTableTest
{
  @Test
  void cellsKeepTheirColumnsTypeAndStartMissing(@TempDir Path dir) throws Exception
  {
    DataTable t = new DataTable2();
    int i = t.addColumn("n", ColumnType.Int), f = t.addColumn("f", ColumnType.Float);
    t.addRow();
    // A column added after the row exists still starts missing in that row.
    int s = t.addColumn("s", ColumnType.Text);
    assertTrue(t.isMissing(0, i) && t.isMissing(0, s));
    // 7.9 stored in the int column reads back as 7, "x" leaves the float cell missing, and 12 in
    // the text column reads back as 12.0.
    t.setDouble(0, i, 7.9);
    t.setText(0, f, "x");
    t.setInt(0, s, 12);
    assertEquals(7, t.getInt(0, i));
    assertTrue(t.isMissing(0, f));
    assertEquals(12.0, t.getDouble(0, s));
    assertThrows(java.io.UncheckedIOException.class, () -> t.writeTo(dir.resolve("no/such/dir.txt").toString()));
    Path out = dir.resolve("t.txt");
    t.writeTo(out.toString());
    // The missing float cell is written out as -9999.0.
    assertEquals(List.of("n\tf\ts", "7\t-9999.0\t12.0"), Files.readAllLines(out));
    t.clear(true);
    assertEquals(0, t.getRowCount());
    assertEquals(3, t.getColumnCount());
  }
}
