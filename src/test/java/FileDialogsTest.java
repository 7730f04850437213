/*
 * The FileDialogs chooser methods block on a modal JFileChooser, so the test calls them on another
 * thread through CompletableFuture. It then drives the chooser with answer, which polls the
 * showing dialogs for one holding a JFileChooser. Approving a save records the chosen folder, and
 * the next open dialog starts in that folder. A folder deleted after being recorded is still
 * returned by restoreLastDirectory but is not applied to the chooser.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.io.File;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// The Preferences key of the last folder is a hidden string (""): the folder is kept under "".
class FileDialogsTest
{
  @TempDir Path dir;

  /** Waits for the shown file chooser and hands it to the user's action on the event thread. */
  static void answer(Consumer<JFileChooser> user) throws Exception
  {
    // Polls every 100 ms, at most 100 times, and fails the test if no chooser appears in that
    // time.
    for (int i = 0; i < 100; i++)
    {
      for (Window w : Window.getWindows())
        if (w.isShowing() && w instanceof JDialog)
        {
          JFileChooser c = find((JDialog) w);
          if (c != null)
          {
            // The user's action runs on the event thread, and the method returns after the first
            // chooser found.
            SwingUtilities.invokeAndWait(() -> user.accept(c));
            return;
          }
        }
      Thread.sleep(100);
    }
    fail("no file chooser shown");
  }

  static JFileChooser find(JDialog d)
  {
    for (java.awt.Component c : d.getContentPane().getComponents())
      if (c instanceof JFileChooser) return (JFileChooser) c;
    return null;
  }

  @Test
  void savesThroughTheChooserAndOpensNextInTheSameFolder() throws Exception
  {
    // The canonical form keeps path comparisons from failing when the temporary folder is reached
    // through a link.
    File folder = dir.toFile().getCanonicalFile();
    CompletableFuture<String> saved = CompletableFuture.supplyAsync(() -> FileDialogs.chooseSaveFile("txt"));
    answer(c -> { c.setCurrentDirectory(folder); c.setSelectedFile(new File(folder, "out")); c.approveSelection(); });
    // "out" is chosen and the returned path must end in ".txt", so the extension passed in is
    // appended.
    assertEquals(new File(folder, "out.txt").getPath(), saved.get(10, TimeUnit.SECONDS));
    // With a null chooser, restoreLastDirectory only returns the recorded folder.
    assertEquals(folder.getPath(), FileDialogs.restoreLastDirectory(null));

    CompletableFuture<String> opened = CompletableFuture.supplyAsync(FileDialogs::chooseFile);
    File[] shownIn = new File[1];
    answer(c -> { shownIn[0] = c.getCurrentDirectory(); c.cancelSelection(); });
    // Cancelling the open dialog must give null, and the chooser must have opened in the folder
    // recorded by the save.
    assertNull(opened.get(10, TimeUnit.SECONDS));
    assertEquals(folder, shownIn[0]);
  }

  @Test
  void aFolderThatIsGoneIsNotRestored() throws Exception
  {
    File gone = dir.resolve("gone").toFile();
    assertTrue(gone.mkdir());
    JFileChooser c = new JFileChooser(gone);
    FileDialogs.saveLastDirectory(c);
    assertTrue(gone.delete());
    JFileChooser next = new JFileChooser(dir.toFile());
    assertEquals(gone.getAbsolutePath(), FileDialogs.restoreLastDirectory(next));
    // The recorded folder no longer exists, so the chooser keeps the folder it was created with.
    assertEquals(dir.toFile().getCanonicalFile(), next.getCurrentDirectory().getCanonicalFile());
  }
}
