/*
 * Round-trips IntArrayFile through a RandomAccessFile. write() stores the values, offset, flag and
 * label, and the reading constructor sets loaded once all of them come back. The second test shows
 * two files left unloaded: one holding just 999, and one holding 1000, 0 and 50.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IntArrayFileTest
{
  @TempDir
  Path dir;

  @Test
  void writesAndReadsBackAHistogram() throws Exception
  {
    IntArrayFile h = new IntArrayFile();
    h.values = new int[] { 0, 5, 2 };
    h.offset = 4;
    h.flag = true;
    h.label = "hole 7";
    File f = dir.resolve("h.bin").toFile();
    try (RandomAccessFile out = new RandomAccessFile(f, "rw")) { h.write(out); }
    IntArrayFile back;
    try (RandomAccessFile in = new RandomAccessFile(f, "r")) { back = new IntArrayFile(in); }
    assertTrue(back.loaded);
    assertArrayEquals(h.values, back.values);
    assertEquals(4, back.offset);
    assertTrue(back.flag);
    assertEquals("hole 7", back.label);
    // maxValue is the largest of 0, 5 and 2.
    assertEquals(5, back.maxValue());
  }

  @Test
  void leavesAForeignOrOversizedFileUnloaded() throws Exception
  {
    File f = dir.resolve("bad.bin").toFile();
    try (RandomAccessFile out = new RandomAccessFile(f, "rw")) { out.writeInt(999); }
    try (RandomAccessFile in = new RandomAccessFile(f, "r")) { assertFalse(new IntArrayFile(in).loaded); }
    try (RandomAccessFile out = new RandomAccessFile(f, "rw")) { out.writeInt(1000); out.writeInt(0); out.writeInt(50); }
    try (RandomAccessFile in = new RandomAccessFile(f, "r")) { assertFalse(new IntArrayFile(in).loaded); }
  }
}
