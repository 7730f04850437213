/*
 * Checks that TextExporter appends the chosen column of each incoming SampleSet to a file named
 * from the key setting plus the column, switches files when the key changes, and opens no writer
 * without a key.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TextExporterTest
{
  @TempDir
  Path dir;

  static SampleSet set(String column, ColumnType type, double... values)
  {
    SampleSet s = new SampleSet();
    // Each set has a single column, so c is the index its values are written to.
    int c = s.getSchema().addColumn("", column, type); // the column group is hidden (empty)
    for (double v : values) s.addRecord().getValues().set(c, v);
    return s;
  }

  @Test
  void writesTheStoredColumnOfEachIncomingSetToTheFileOfItsKey() throws Exception
  {
    TextExporter exporter = new TextExporter();
    // Selects the column amp as the one to export.
    exporter.saveSetting("amp");
    // Each setting value is a path prefix, so the output files are a-amp and b-amp.
    String a = dir.resolve("a-").toString(), b = dir.resolve("b-").toString();
    ConfigCache.settings.put("", a); // the key's setting name is hidden (empty)
    exporter.exportSection(set("amp", ColumnType.Int, 3, -4));
    // A second set with the same key appends to the same file, giving 3, −4, 5.
    exporter.exportSection(set("amp", ColumnType.Int, 5));
    exporter.exportSection(set("other", ColumnType.Int, 6)); // no such column: skipped
    ConfigCache.settings.put("", b);
    // A new key switches to a new file, and the Double column is written as 1.5.
    exporter.exportSection(set("amp", ColumnType.Double, 1.5));
    assertEquals(List.of("3", "-4", "5"), Files.readAllLines(Path.of(a + "amp")));
    assertEquals(List.of("1.5"), Files.readAllLines(Path.of(b + "amp")));
    assertTrue(exporter.isActive(0));
  }

  @Test
  void writesNothingWithoutAKey() throws Exception
  {
    // Clearing the settings removes the key left behind by the other test.
    ConfigCache.settings.clear();
    TextExporter exporter = new TextExporter();
    exporter.saveSetting("amp");
    exporter.exportSection(set("amp", ColumnType.Int, 3));
    // Without a key no writer is ever opened.
    assertNull(exporter.writer);
  }
}
