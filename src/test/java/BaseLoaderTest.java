import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BaseLoaderTest
{
  /**
   * Each test changes the shared data directory, so it is reset afterwards.
   */
  @AfterEach
  void restore()
  {
    AppContext.getInstance().dataDirectory = System.getProperty("user.dir");
  }

  @TempDir
  Path dir;

  /**
   * Progress and messages are ignored.
   */
  static ProgressListener quiet = new ProgressListener()
  {
    public void setProgress(double p) { }
    public void setMessage(String text) { }
  };

  @Test
  void importsACommaSeparatedTableIntoAnObservationsFile() throws Exception
  {
    // The folder, file suffix, trace-file name and attribute key are hidden (empty) strings:
    // the input is <data directory><attribute ""> and the output the data directory's own path.
    String out = dir.resolve("trace").toString();
    AppContext.getInstance().dataDirectory = out;
    // Two data rows; the second row's depth cell is empty.
    Files.writeString(dir.resolve("trace.csv"), "idxx, depthxx\n1,2.5\n3,\n");
    Object[] event = new Object[1];
    // Keeps the type of the last event posted, so the reload can be checked.
    Listener l = (type, source) -> event[0] = type;
    EventBus.getInstance().addListener(l);
    BaseLoader loader = new BaseLoader();
    loader.attributes.put("", ".csv");

    assertTrue(loader.run(quiet), loader.description);
    assertEquals(EventType.TraceTableReloaded, event[0]);
    // every header ends in the (empty) type suffix: Int columns, two characters cut off
    Observations back = new Observations(out, "");
    // The header is not counted: 2 rows.
    assertEquals(2, back.size());
    assertEquals(1, back.columnIndex("depth"));
    // The Int column keeps 2 of 2.5.
    assertEquals(2f, back.getFloat(0, 1));
    assertEquals(3, back.getInt(1, 0));
    // The empty cell is read back as MISSING.
    assertEquals((float) DataTable.MISSING, back.getFloat(1, 1));
  }

  @Test
  void stopsWhenTheInputFileIsMissing()
  {
    AppContext.getInstance().dataDirectory = new File(dir.toFile(), "none").getPath();
    BaseLoader loader = new BaseLoader();
    loader.attributes.put("", ".csv");
    // A missing input makes run return false without marking the loader selected.
    assertFalse(loader.run(quiet));
    assertFalse(loader.selected);
  }
}
