/*
 * Stores a series file's path with SettingsPage.saveValue and checks loadContent twice: with no
 * main frame it loads nothing, and once a frame is set the load fails, leaving succeeded false, an
 * error message that mentions the mode, and no records.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SettingsPageTest
{
  @TempDir
  Path dir;

  /**
   * The main frame is shared state in AppContext, so each test's frame is disposed and cleared to
   * keep later tests from seeing it.
   */
  @AfterEach
  void closeWindow()
  {
    if (AppContext.getInstance().getMainFrame() != null) AppContext.getInstance().getMainFrame().dispose();
    AppContext.getInstance().setMainFrame(null);
  }

  @Test
  void loadsTheStoredPathThroughSeriesFileIo() throws Exception
  {
    Path file = Files.write(dir.resolve("s.ser"), SeriesFileIoTest.seriesFile(0, 1, new float[] { 7, 8 }, new float[] { 9, 10 }));
    SettingsPage page = new SettingsPage();
    page.saveValue(file.toString());
    SampleSet set = new SampleSet();

    page.loadContent(set); // the program is not up yet: nothing is loaded
    assertEquals(0, set.size());

    AppContext.getInstance().setMainFrame(new JFrame());
    page.loadContent(set); // SeriesFileIo's open mode is hidden (""): RandomAccessFile refuses it
    assertFalse(page.succeeded);
    assertTrue(page.errorMessage.contains("mode"));
    assertEquals(0, set.size());
  }
}
