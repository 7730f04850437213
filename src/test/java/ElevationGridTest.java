/*
 * ElevationGrid is tested through a full binary round trip with RandomAccessFile. The GridHeader
 * given to the constructor supplies a header version and the expected number of values, and read
 * checks the file against it. The hand-written files for the older formats show the layout: header
 * version int, format version int, two dimension ints, cell size double, a scale double only in
 * format 1001, then the float values. Read must accept formats 1000 and 1001, fill in a scale of 1
 * when format 1000 stores none, and throw on a header version mismatch or an unknown format.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ElevationGridTest
{
  @TempDir
  Path dir;

  static GridHeader header(int version, int count)
  {
    GridHeader h = new GridHeader();
    h.version = version;
    h.valueCount = count;
    return h;
  }

  @Test
  void writesVersion1002AndReadsItBack() throws Exception
  {
    // Header version 7 and a count of 3 match the one-by-three grid written below, and the same
    // header is used again for reading it back.
    ElevationGrid grid = new ElevationGrid(header(7, 3));
    grid.rowCount = 1;
    grid.columnCount = 3;
    grid.cellSize = 12.5;
    grid.scale = 2;
    grid.values = new float[] { 1, -2, 3.5f };
    File f = dir.resolve("g.bin").toFile();
    try (RandomAccessFile out = new RandomAccessFile(f, "rw")) { grid.write(out); }
    ElevationGrid back = new ElevationGrid(header(7, 3));
    try (RandomAccessFile in = new RandomAccessFile(f, "r")) { back.read(in); }
    assertEquals(3, back.columnCount);
    assertEquals(12.5, back.cellSize);
    assertEquals(2, back.scale);
    assertArrayEquals(grid.values, back.values);
  }

  @Test
  void aFailedWriteReachesTheCaller() throws Exception
  {
    ElevationGrid grid = new ElevationGrid(header(7, 1));
    grid.values = new float[] { 1 };
    // The file is opened read-only, so the write must fail and its exception must reach the caller
    // rather than being swallowed.
    File f = dir.resolve("ro.bin").toFile();
    f.createNewFile();
    try (RandomAccessFile in = new RandomAccessFile(f, "r"))
    {
      assertThrows(Exception.class, () -> grid.write(in));
    }
  }

  @Test
  void readsTheOlderVersionsAndRejectsOthers() throws Exception
  {
    File f = dir.resolve("old.bin").toFile();
    for (int version : new int[] { 1000, 1001 })
    {
      try (RandomAccessFile out = new RandomAccessFile(f, "rw"))
      {
        // The same file is reused for each version, so it is truncated first to drop whatever the
        // previous pass left.
        out.setLength(0);
        out.writeInt(7);
        out.writeInt(version);
        out.writeInt(2);
        out.writeInt(1);
        out.writeDouble(5);
        // Only format 1001 carries the scale; a 1000 file must read back with scale 1.
        if (version == 1001) out.writeDouble(3);
        out.writeFloat(4);
        out.writeFloat(6);
      }
      ElevationGrid back = new ElevationGrid(header(7, 2));
      try (RandomAccessFile in = new RandomAccessFile(f, "r")) { back.read(in); }
      assertArrayEquals(new float[] { 4, 6 }, back.values);
      assertEquals(version == 1001 ? 3 : 1, back.scale);
    }
    try (RandomAccessFile in = new RandomAccessFile(f, "r"))
    {
      // The header expects version 8 but the file starts with 7, so read must throw.
      assertThrows(Exception.class, () -> new ElevationGrid(header(8, 2)).read(in));
    }
    // Opening with "rw" does not truncate. Only the first two ints are overwritten, so the file
    // becomes an unsupported format 1003 with the old body still after it.
    try (RandomAccessFile out = new RandomAccessFile(f, "rw")) { out.writeInt(7); out.writeInt(1003); }
    try (RandomAccessFile in = new RandomAccessFile(f, "r"))
    {
      assertThrows(Exception.class, () -> new ElevationGrid(header(7, 2)).read(in));
    }
  }
}
