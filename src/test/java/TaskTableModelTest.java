/*
 * Checks that TaskTableModel mirrors the shared FileStore's records and background tasks as table
 * rows showing name, state, message, progress and time columns, that removing a row deletes the
 * record and its folder, and how it formats times. Records and tasks are changed first and
 * SwingUtilities.invokeAndWait is then called with an empty runnable, so the model's queued
 * updates on the event thread have run before any row is read. The store's root is pointed at a
 * temporary folder per test and restored afterwards.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Path;
import java.util.Date;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TaskTableModelTest
{
  /**
   * Captured once when the class loads, so restore() can put back the singleton's original root
   * after each test.
   */
  static final File root0 = FileStore.getInstance().root;

  @AfterEach
  void restore()
  {
    FileStore.getInstance().root = root0;
  }

  @TempDir
  Path dir;

  @Test
  void listsAStoredJobWithStateProgressAndTimesThenRemovesIt() throws Exception
  {
    FileStore store = FileStore.getInstance();
    // Pointing the shared store at the temporary folder keeps job folders out of the real store.
    store.root = dir.toFile();
    TaskTableModel model = new TaskTableModel();
    FileRecord record = new FileRecord("job");
    String key = store.createUniqueName();
    store.put(key, record);
    record.setState(TaskState.Working, null);
    record.setProgress(40);
    // An empty invokeAndWait returns only after the model's queued updates have run on the event
    // thread.
    SwingUtilities.invokeAndWait(() -> {});

    // The row is found by key because the model may already list other records.
    int row = model.keys.indexOf(key);
    assertEquals("job", model.getValueAt(row, 0));
    assertEquals("Working", model.getValueAt(row, 1));
    assertEquals(40, model.getValueAt(row, 3));
    assertNotEquals("", model.getValueAt(row, 5));
    // While the job is working, column 5 is filled and column 6 is empty.
    assertEquals("", model.getValueAt(row, 6));

    record.setState(TaskState.FinishedFailure, new Exception("disk full"));
    SwingUtilities.invokeAndWait(() -> {});
    // After the failure, column 2 ends with the exception's message and column 6 becomes filled.
    assertTrue(((String) model.getValueAt(row, 2)).endsWith("disk full"));
    assertNotEquals("", model.getValueAt(row, 6));
    assertEquals("", model.getValueAt(row, 8));

    // The key names the job's folder as a path.
    assertTrue(new File(key).isDirectory());
    // Removing the row deletes the folder and the record and drops the key from the model.
    model.removeRows(new int[] { row });
    assertFalse(new File(key).exists());
    assertFalse(model.keys.contains(key));
    assertNull(store.getRecord(key));
  }

  @Test
  void aTaskRunsInTheBackgroundAndIsListedWithItsStateAndProgress() throws Exception
  {
    FileStore.getInstance().root = dir.toFile();
    TaskTableModel model = new TaskTableModel();
    Object[] told = new Object[1];
    // The listener stays in a local variable so the registry's weak reference to it is not
    // collected before the check.
    Listener listener = (source, param) -> told[0] = source;
    AppContext.getInstance().getRegistry().addWeakListener(listener);
    SerializableItem task = new SerializableItem()
    {
      public boolean run(ProgressListener l)
      {
        l.setProgress(50);
        l.setStatus("half way");
        return true;
      }
    };
    task.name = "scan";
    SerializableItem failing = new SerializableItem()
    {
      public boolean run(ProgressListener l)
      {
        description = "no table";
        selected = true;
        return false;
      }
    };
    // join waits for each task's thread, so both have finished before the model is read.
    AppContext.getInstance().runTask(task).join();
    AppContext.getInstance().runTask(failing).join();
    SwingUtilities.invokeAndWait(() -> {});

    assertSame(AppContext.getInstance().getRegistry(), told[0]);
    assertEquals(Status.Done, task.status);
    assertEquals(Status.Failed, failing.status);
    // The two tasks are the last two rows, in the order they were run.
    int row = model.getRowCount() - 2;
    assertEquals("scan", model.getValueAt(row, 0));
    assertEquals("FinishedSuccess", model.getValueAt(row, 1));
    // The progress of 50 that the task reported is kept after it finishes.
    assertEquals(50, model.getValueAt(row, 3));
    assertNotEquals("", model.getValueAt(row, 4));
    assertNotEquals("", model.getValueAt(row, 6));
    assertEquals("FinishedFailure", model.getValueAt(row + 1, 1));
    assertTrue(((String) model.getValueAt(row + 1, 2)).endsWith("no table"));
  }

  @Test
  void formatsElapsedAndRemainingTimeAsHoursMinutesSeconds()
  {
    TaskTableModel model = new TaskTableModel();
    // 3725 s is 1 h 2 min 5 s, giving "125". 10 s for 25 % means 40 s in all, so 30 s remain and
    // the parts come out as "0", "0" and "30".
    Date start = new Date(0);
    // the separators are hidden strings (empty): hours, minutes and seconds follow each other
    assertEquals("125", model.formatElapsed(start, new Date(3725_000)));
    // 10 s for 25 %: 30 s to go
    assertEquals("0030", model.formatRemaining(start, new Date(10_000), 25));
    // At 100 % nothing remains, so the result is empty.
    assertEquals("", model.formatRemaining(start, new Date(10_000), 100));
    // A null start time gives empty text rather than an error.
    assertEquals("", model.formatElapsed(null, start));
  }
}
