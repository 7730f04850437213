/*
 * Checks that WaypointExporter writes a 16-line header whose only non-empty line carries the start
 * time. It also checks that run refuses without the named column or a row range, marks the task
 * selected and creates no file. The shared table and data directory are put back after each test.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WaypointExporterTest
{
  /**
   * Captured once when the class loads, so restore can put the shared table back after a test
   * swaps it.
   */
  static final RecordTable records0 = AppContext.getInstance().db().table;

  @AfterEach
  void restore()
  {
    AppContext.getInstance().db().table = records0;
    AppContext.getInstance().dataDirectory = System.getProperty("user.dir");
  }

  @TempDir
  Path dir;

  @Test
  void writesTheFixedHeaderBlock() throws Exception
  {
    WaypointExporter task = new WaypointExporter();
    task.fileName = dir.resolve("wp.txt").toString();
    task.columnName = "depth";
    // The writer is closed at once, so the file holds only what createWriter itself writes.
    task.createWriter().close();
    // the header lines are hidden (empty) strings; the third carries the start time
    List<String> lines = Files.readAllLines(dir.resolve("wp.txt"));
    assertEquals(16, lines.size());
    // Only the third line carries text, and it ends in a space and four digits.
    assertTrue(lines.get(2).matches(".* \\d{4}"), lines.get(2));
    // Removing the third line leaves 15 lines, and each must be empty.
    lines.remove(2);
    assertTrue(lines.stream().allMatch(String::isEmpty));
  }

  @Test
  void stopsWithoutTheColumnsOrARowRange()
  {
    RecordTable t = new RecordTable();
    AppContext.getInstance().db().table = t;
    // The table's only column is not the "depth" column the task names.
    t.addColumn("", ColumnType.Int);
    WaypointExporter task = new WaypointExporter();
    task.columnName = "depth";
    task.fileName = dir.resolve("wp.txt").toString();
    assertFalse(task.run(null));
    assertTrue(task.selected);

    // the start and end rows are read under the same hidden key, so the range is always empty
    t.addColumn("depth", ColumnType.Int);
    // The setting is removed in the finally block, so no other test sees it.
    AppContext.getSettings().setInt("", 5);
    task.selected = false;
    try
    {
      assertFalse(task.run(null));
      assertTrue(task.selected);
    }
    finally
    {
      AppContext.getSettings().values.remove("");
    }
    // Neither refused run creates the output file.
    assertFalse(Files.exists(dir.resolve("wp.txt")));
  }
}
