import static org.junit.jupiter.api.Assertions.*;

import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChunkReaderTest
{
  @TempDir
  Path dir;

  @Test
  void aChunkReadStopsAtTheHiddenFileMode() throws Exception
  {
    // A sorter over three records.
    ExternalIndexSorter s = ExternalIndexSorterTest.sorter(dir, 2, new int[][] { { 3, 0 }, { 1, 0 }, { 2, 0 } });
    s.chunkBytes = 2 * s.recordBytes;
    s.chunkRecords = 2;

    // a reader with records left: the next chunk is min(left, chunkRecords), its read stops at the mode
    ChunkReader chunk = s.getOrCreateChunk(0);
    // The run file holds exactly five records' worth of bytes.
    chunk.filePath = Files.write(dir.resolve("run"), new byte[5 * s.recordBytes]).toString();
    chunk.size = 5;
    // One record is left (5 - 4), so the chunk would be min(1, 2) = 1. The read stops first,
    // leaving length 0 and position 4.
    chunk.position = 4;
    chunk.readNext();
    assertEquals(0, chunk.chunkLength);
    assertEquals(4, chunk.position);
  }
}
