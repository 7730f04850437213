import static org.junit.jupiter.api.Assertions.*;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BaseLoaderTest
{
  @TempDir
  Path dir;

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
    Files.writeString(dir.resolve("trace.csv"), "idxx, depthxx\n1,2.5\n3,\n");
    Object[] event = new Object[1];
    Listener l = (type, source) -> event[0] = type;
    EventBus.getInstance().addListener(l);
    BaseLoader loader = new BaseLoader();
    loader.attributes.put("", ".csv");

    assertTrue(loader.matches(quiet), loader.description);
    assertEquals(EventType.TraceTableReloaded, event[0]);
    try (DataInputStream in = new DataInputStream(new FileInputStream(out)))
    {
      assertEquals("", in.readUTF());
      assertEquals(2, in.readInt());
      // every header ends in the (empty) type suffix: Int columns, two characters cut off
      assertEquals("id", in.readUTF());
      assertEquals("dept", in.readUTF());
      assertEquals(1, in.readDouble());
      assertEquals(2, in.readDouble());
      assertEquals(3, in.readDouble());
      assertEquals(DataTable.MISSING, in.readDouble());
      assertEquals(-1, in.read());
    }
  }

  @Test
  void stopsWhenTheInputFileIsMissing()
  {
    AppContext.getInstance().dataDirectory = new File(dir.toFile(), "none").getPath();
    BaseLoader loader = new BaseLoader();
    loader.attributes.put("", ".csv");
    assertFalse(loader.matches(quiet));
    assertFalse(loader.selected);
  }
}
