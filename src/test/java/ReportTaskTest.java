/*
 * Runs ReportTask twice with both loop counts set through its config: once at 300, and once at a
 * million with stopRequested already set. Each run must finish within a time bound. It also checks
 * saveReport and FileRecord.save against the shared FileStore with its root pointed at a temp
 * folder. The original root is kept in a static field and put back after each test, so later tests
 * see it.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ReportTaskTest
{
  static final File root0 = FileStore.getInstance().root;

  @AfterEach
  void restore()
  {
    FileStore.getInstance().root = root0;
  }

  @TempDir
  Path dir;

  @Test
  void runsItsLoadLoopsAndStopsWhenAsked() throws Exception
  {
    ReportTask task = new ReportTask();
    // both loop counts are read under the same (hidden, empty) key
    task.getConfig().setInt("", 300);
    long t = System.nanoTime();
    task.run();
    // 5e9 ns is five seconds.
    assertTrue(System.nanoTime() - t < 5e9);

    task.getConfig().setInt("", 1000000);
    task.stopRequested = true;
    t = System.nanoTime();
    task.run();
    // The one-second bound holds only if a flag set before run cuts the million-iteration loops
    // short.
    assertTrue(System.nanoTime() - t < 1e9);
  }

  @Test
  void saveReportMakesAJobFolderButTheHiddenFileNameLeavesNoRecord() throws Exception
  {
    FileStore store = FileStore.getInstance();
    store.root = dir.toFile();
    int before = store.listAll().size();
    ReportTask.saveReport(new ReportTask());
    // saveReport leaves one entry in the empty temp root, yet the store's record count is
    // unchanged.
    assertEquals(1, dir.toFile().listFiles().length);
    assertEquals(before, store.listAll().size());

    String path = store.createUniqueName() + File.separator + "report";
    FileRecord.save(path, new FileRecord("report"));
    assertTrue(new File(path).length() > 0);
    assertEquals("report", store.getRecord(new File(path).getParent()).getName());
  }
}
