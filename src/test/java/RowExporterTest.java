/*
 * Points the app's shared record table and data directory at temp values and runs RowExporter. The
 * tests check the text file it writes, and that a cancel flag set from the progress callback stops
 * it while keeping the rows already written. They also check that a directory given as the target
 * makes it fail, flag itself and name the path. The shared state is saved in a static field and
 * restored after each test. This includes the static cancelled flag, which would otherwise stop
 * every later export.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RowExporterTest
{
  static final RecordTable records0 = AppContext.getInstance().db().table;

  @AfterEach
  void restore()
  {
    AppContext.getInstance().db().table = records0;
    AppContext.getInstance().dataDirectory = System.getProperty("user.dir");
    RowExporter.cancelled = false;
  }

  @TempDir
  Path dir;

  @Test
  void exportsTheRecordTableAsText() throws Exception
  {
    RecordTable t = new RecordTable();
    AppContext.getInstance().db().table = t;
    t.addColumn("n", ColumnType.Int);
    t.addColumn("s", ColumnType.Text);
    t.setInt(t.addRow(), 0, 12);
    t.setText(0, 1, "a");
    // The second row is left unset, and the expected file shows its n written as -9999 and its
    // text as nothing.
    t.addRow();
    // sub-folder, file name, extension, type suffixes and the separator are hidden (empty):
    // the file is the data directory's own path
    Path out = dir.resolve("rows.txt");
    AppContext.getInstance().dataDirectory = out.toString();
    String[] status = new String[1];
    assertTrue(new RowExporter().run(new ProgressListener()
    {
      public void setProgress(double p) { }
      public void setMessage(String text) { status[0] = text; }
    }));
    // After a successful export, the last status message is empty.
    assertEquals("", status[0]);
    assertEquals(List.of("ns", "12a", "-9999"), Files.readAllLines(out));
  }

  @Test
  void stopsWhenCancelledDuringTheExportAndKeepsTheRowsWritten() throws Exception
  {
    RecordTable t = new RecordTable();
    AppContext.getInstance().db().table = t;
    t.addColumn("n", ColumnType.Int);
    for (int i = 0; i < 3; i++) t.setInt(t.addRow(), 0, i);
    Path out = dir.resolve("rows.txt");
    AppContext.getInstance().dataDirectory = out.toString();
    // the user cancels while the first row is reported
    assertFalse(new RowExporter().run(new ProgressListener()
    {
      // The flag is set on the first progress report. The file still holds the header and row 0,
      // so that row is written before the stop takes effect.
      public void setProgress(double p) { RowExporter.cancelled = true; }
      public void setMessage(String text) { }
    }));
    assertEquals(List.of("n", "0"), Files.readAllLines(out));
  }

  @Test
  void failsWithTheErrorWhenTheFileCannotBeWritten()
  {
    // The temp directory itself is the target, and it cannot be opened as a file.
    AppContext.getInstance().dataDirectory = dir.toString();
    RowExporter task = new RowExporter();
    assertFalse(task.run(new ProgressListener()
    {
      public void setProgress(double p) { }
      public void setMessage(String text) { }
    }));
    assertTrue(task.selected);
    assertTrue(task.description.contains(dir.toString()));
  }
}
