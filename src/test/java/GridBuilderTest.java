import static org.junit.jupiter.api.Assertions.*;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GridBuilderTest
{
  @TempDir
  Path dir;

  /**
   * Sets every cell of the 100 by 100 accumulator with this name to v.
   */
  static void fill(String name, float v)
  {
    for (float[] row : Accumulator3.create(100, 100, name, false).getValues())
      java.util.Arrays.fill(row, v);
  }

  @Test
  void writesALayeredTracePerGridNode() throws Exception
  {
    Projector p = new Projector();
    p.cellX = p.cellY = 100;
    AppContext app = AppContext.getInstance();
    // A 3 by 2 grid of nodes, which gives the six traces read below.
    app.buffer = new Buffer(p, 3, 2);
    fill("", 100);          // the base (its name is hidden: empty)
    fill("layer0", 70);
    fill("layer1", 40);
    fill("horizon0", 2000);
    fill("horizon1", 3000);
    String old = app.dataDirectory;
    app.dataDirectory = dir.resolve("model.bin").toString();   // the file name is hidden: empty
    try
    {
      assertTrue(new GridBuilder().run(null));
    }
    finally
    {
      app.dataDirectory = old;
    }
    try (DataInputStream in = new DataInputStream(new FileInputStream(dir.resolve("model.bin").toFile())))
    {
      assertEquals(11, in.readInt());                   // bins of 10 from 100 down past 40
      // The bin step of 10.
      assertEquals(10, in.readFloat());
      for (int node = 0; node < 6; node++)
      {
        // Each node starts with a 240-byte header.
        byte[] header = new byte[240];
        in.readFully(header);
        // the hidden column names are all one: one header word (the last added, at 224) holds the last value set, the base
        assertEquals(0, java.nio.ByteBuffer.wrap(header).getInt(200));
        assertEquals(100, java.nio.ByteBuffer.wrap(header).getInt(224));
        // Eleven values per node, one per bin, matching the count at the start of the file.
        float[] expected = { 10000, 10000, 10000, 10000, 2000, 2000, 2000, 3000, 3000, 3000, 3000 };
        for (float e : expected)
          assertEquals(e, in.readFloat());
      }
      // Nothing follows the six nodes.
      assertEquals(-1, in.read());
    }
  }
}
