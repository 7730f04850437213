/*
 * ExportTask writes a text report combining rows of the main table with the records of the
 * AppContext database table. One test writes a report to a temporary file, checking the lines and
 * the final progress value of 50.0. The other test points the file name at a directory: run
 * returns false and selected is set. The AfterEach hook restores the record table and the data
 * directory changed here.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExportTaskTest
{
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
  void writesEachUnflaggedRowAndItsSampleRecords() throws Exception
  {
    // All column names are hidden (empty) strings: id, flag and values are the one column "",
    // so only rows with id 0 are unflagged, and their records are those whose "" holds 0.
    DataTable main = AppContext.getInstance().getMainTable();
    if (!main.hasColumn(""))
      main.addColumn("", ColumnType.Int);
    // Clears rows left in the shared main table by earlier tests, so only the two rows added here
    // are exported.
    main.clear(true);
    for (int id : new int[] { 0, 7 })
      main.setInt(main.addRow(), main.getColumnIndex(""), id);
    RecordTable records = new RecordTable();
    AppContext.getInstance().db().table = records;
    records.addColumn("", ColumnType.Int);
    for (int v : new int[] { 0, 3, 0 })
      records.setInt(records.addRow(), 0, v);

    ExportTask task = new ExportTask();
    task.fileName = dir.resolve("report.txt").toString();
    double[] progress = new double[1];
    assertTrue(task.run(new ProgressListener()
    {
      public void setProgress(double p) { progress[0] = p; }
      public void setMessage(String text) { }
    }), task.description);

    // Each line ends with a space after its last value. The first line has one more value than the
    // two record lines.
    assertEquals(List.of("0 0 0 0 0 0 ", "0 0 0 0 0 ", "0 0 0 0 0 "), Files.readAllLines(dir.resolve("report.txt")));
    assertEquals(50.0, progress[0]);
  }

  @Test
  void failsWithTheErrorWhenTheFileCannotBeWritten()
  {
    ExportTask task = new ExportTask();
    task.fileName = dir.toString();
    // A directory cannot be opened as a file, so writing fails. The null listener is accepted on
    // this path and the run returns false instead of throwing.
    assertFalse(task.run(null));
    assertTrue(task.selected);
  }
}
