/*
 * Writes a single tile entry by hand into a temp file. It then checks that a RecordFile opened on
 * that base path reports not loaded, has no 2 by 3 tile and draws nothing into a SampleSet. A
 * RecordFile on a path that does not exist must also report not loaded.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.RandomAccessFile;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RecordFileTest
{
  @TempDir
  Path dir;

  @Test
  void theTiledIndexIsNotReadPastTheHiddenFileMode() throws Exception
  {
    // the index and data suffixes are hidden (empty): both files are the base path itself
    Path base = dir.resolve("traces");
    try (RandomAccessFile out = new RandomAccessFile(base.toFile(), "rw"))
    {
      out.writeInt(1000);
      out.writeInt(1);
      out.writeInt(48);
      out.writeInt(1);
      // A 2 by 3 tile at depth 1 and offset 0, the same size the checks below ask for.
      RecordHeader tile = new RecordHeader(2, 3);
      tile.depth = 1;
      tile.offset = 0;
      tile.write(out);
    }
    RecordFile file = new RecordFile(base.toString());
    assertFalse(file.isLoaded()); // new RandomAccessFile(index, "") throws IllegalArgumentException
    assertFalse(file.hasTile(2, 3));
    SampleSet set = new SampleSet();
    file.drawTiles(set, 2, 3);
    assertEquals(0, set.size());
    assertFalse(new RecordFile(dir.resolve("none").toString()).isLoaded());
  }
}
