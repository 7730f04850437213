import static org.junit.jupiter.api.Assertions.*;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PointLayerTest
{
  @Test
  void theHiddenFileModeLeavesThePointFileUnwrittenAndUnread(@TempDir Path dir) throws Exception
  {
    String path = dir.resolve("points.bin").toString();
    PointLayer layer = new PointLayer(path); // no file yet: no points
    layer.save();                            // RandomAccessFile mode "" is refused
    assertFalse(new File(path).exists());

    try (DataOutputStream out = new DataOutputStream(new FileOutputStream(path))) {
      out.writeInt(1000); // version, count, then x and y per point
      out.writeInt(1);
      out.writeDouble(5);
      out.writeDouble(6);
    }
    // A well-formed file holding one point is still not read back.
    assertTrue(new PointLayer(path).points.isEmpty());
  }
}
