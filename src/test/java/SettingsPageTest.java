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

  @AfterEach
  void closeWindow()
  {
    if (AppContext.getInstance().getMainFrame() != null) AppContext.getInstance().getMainFrame().dispose();
    AppContext.getInstance().setMainFrame(null);
  }

  @Test
  void loadsTheSampleSetFromTheStoredPath() throws Exception
  {
    Path file = Files.write(dir.resolve("s.ser"), SeriesFileIoTest.seriesFile(0, 1, new float[] { 7, 8 }, new float[] { 9, 10 }));
    SettingsPage page = new SettingsPage();
    page.saveValue(file.toString());
    SampleSet set = new SampleSet();

    page.loadContent(set); // the program is not up yet: nothing is loaded
    assertEquals(0, set.size());

    AppContext.getInstance().setMainFrame(new JFrame());
    page.loadContent(set);
    assertTrue(page.succeeded);
    assertEquals(2, set.size());
    assertSame(set, page.getModel(0));
    assertTrue(page.hasContent(0));
    float[] v = new float[2];
    set.get(1).getCanvas().copyValues(v);
    assertArrayEquals(new float[] { 9, 10 }, v);
  }

  @Test
  void reportsAPathThatIsNoSeriesFile() throws Exception
  {
    AppContext.getInstance().setMainFrame(new JFrame());
    SettingsPage page = new SettingsPage();
    page.saveValue(Files.write(dir.resolve("x.txt"), new byte[] { 1, 2, 3, 4 }).toString());
    page.loadContent(new SampleSet());
    assertFalse(page.succeeded);
    page.succeeded = true;
    page.saveValue(dir.resolve("missing").toString());
    page.loadContent(new SampleSet());
    assertFalse(page.succeeded);
    assertTrue(page.errorMessage.contains("missing"));
  }
}
