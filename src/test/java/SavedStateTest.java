/*
 * Writes a SavedState built from ElevationGridTest.header and reads it back. It then writes
 * version 1000 to 1002 files by hand to check that older layouts read with defaults for the fields
 * they lack. Reading rejects a first int that differs from the header's, as well as version 1004.
 * Writing to a read-only file throws.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SavedStateTest
{
  @TempDir
  Path dir;

  @Test
  void writesVersion1003AndReadsItBack() throws Exception
  {
    SavedState state = new SavedState(ElevationGridTest.header(9, 4));
    state.rows = 2;
    state.columns = 2;
    state.scaleX = 1.5;
    state.scaleY = 2.5;
    state.offsetX = -3;
    state.values = new float[] { 1, 2, 3, 4 };
    File f = dir.resolve("s.bin").toFile();
    try (RandomAccessFile out = new RandomAccessFile(f, "rw")) { state.write(out); }
    SavedState back = new SavedState(ElevationGridTest.header(9, 4));
    try (RandomAccessFile in = new RandomAccessFile(f, "r")) { back.read(in); }
    assertEquals(2, back.rows);
    assertEquals(2.5, back.scaleY);
    assertEquals(-3, back.offsetX);
    assertArrayEquals(state.values, back.values);
    // clearValues zeroes the values but keeps the array's length of 4.
    back.clearValues();
    assertArrayEquals(new float[4], back.values);
  }

  @Test
  void aWriteThatFailsReachesTheCaller() throws Exception
  {
    SavedState state = new SavedState(ElevationGridTest.header(9, 1));
    state.values = new float[] { 1 };
    File f = dir.resolve("ro.bin").toFile();
    f.createNewFile();
    try (RandomAccessFile in = new RandomAccessFile(f, "r"))
    {
      assertThrows(Exception.class, () -> state.write(in));
    }
  }

  @Test
  void readsTheOlderVersionsAndRejectsOthers() throws Exception
  {
    File f = dir.resolve("old.bin").toFile();
    for (int version = 1000; version <= 1002; version++)
    {
      try (RandomAccessFile out = new RandomAccessFile(f, "rw"))
      {
        // setLength(0) drops the previous round's bytes, since each version writes a different
        // length.
        out.setLength(0);
        out.writeInt(9);
        out.writeInt(version);
        out.writeInt(1);
        out.writeInt(2);
        out.writeDouble(4);
        // scaleY exists only from 1001 and offsetX only in 1002; when absent, the asserts expect 1
        // and 0.
        if (version >= 1001) out.writeDouble(5);
        if (version == 1002) out.writeDouble(6);
        out.writeFloat(7);
        out.writeFloat(8);
      }
      SavedState back = new SavedState(ElevationGridTest.header(9, 2));
      try (RandomAccessFile in = new RandomAccessFile(f, "r")) { back.read(in); }
      assertArrayEquals(new float[] { 7, 8 }, back.values);
      assertEquals(4, back.scaleX);
      assertEquals(version >= 1001 ? 5 : 1, back.scaleY);
      assertEquals(version == 1002 ? 6 : 0, back.offsetX);
    }
    // The 1002 file left by the loop is read with a header whose first int is 1 instead of 9, so
    // the mismatch is refused.
    try (RandomAccessFile in = new RandomAccessFile(f, "r"))
    {
      assertThrows(Exception.class, () -> new SavedState(ElevationGridTest.header(1, 2)).read(in));
    }
    // Only the first two ints are overwritten, giving version 1004.
    try (RandomAccessFile out = new RandomAccessFile(f, "rw")) { out.writeInt(9); out.writeInt(1004); }
    try (RandomAccessFile in = new RandomAccessFile(f, "r"))
    {
      assertThrows(Exception.class, () -> new SavedState(ElevationGridTest.header(9, 2)).read(in));
    }
  }
}
