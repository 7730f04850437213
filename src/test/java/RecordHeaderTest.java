/*
 * Round-trips RecordHeader entries through temp files and checks that a header with a foreign
 * first int or format 999 is refused. The segy helper builds a small SEG-Y file for RecordStore
 * and FrameState: a zeroed buffer with a 3600-byte file header and, per trace, a 240-byte header
 * followed by two 4-byte samples in IEEE form, or IBM form through FloatEncoder. FrameState is
 * read back in both formats, and the values, step and id of the requested trace are compared with
 * what was written.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RecordHeaderTest
{
  @TempDir
  Path dir;

  @Test
  void writesAndReadsBackATileEntry() throws Exception
  {
    RecordHeader h = new RecordHeader(3, 4);
    h.depth = 5;
    h.offset = 120;
    h.timestamp = 77L;
    File f = dir.resolve("h.bin").toFile();
    // Two entries are written back to back and the loop reads both, so each read must leave the
    // file pointer at the start of the next entry.
    try (RandomAccessFile out = new RandomAccessFile(f, "rw")) { h.write(out); h.write(out); }
    try (RandomAccessFile in = new RandomAccessFile(f, "r"))
    {
      for (int i = 0; i < 2; i++)
      {
        RecordHeader back = new RecordHeader(in);
        assertArrayEquals(new long[] { 3, 4, 5, 120, 77 }, new long[] { back.width, back.height, back.depth, back.offset, back.timestamp });
      }
    }
  }

  @Test
  void rejectsAForeignMagicOrFormat() throws Exception
  {
    File f = dir.resolve("bad.bin").toFile();
    // Each pair of ints overwrites the first eight bytes of the same file, so every constructor
    // call below sees only the pair written just before it.
    try (RandomAccessFile out = new RandomAccessFile(f, "rw")) { out.writeInt(1234); out.writeInt(1000); }
    try (RandomAccessFile in = new RandomAccessFile(f, "r")) { assertThrows(Exception.class, () -> new RecordHeader(in)); }
    try (RandomAccessFile out = new RandomAccessFile(f, "rw")) { out.writeInt(54564565); out.writeInt(999); }
    try (RandomAccessFile in = new RandomAccessFile(f, "r")) { assertThrows(Exception.class, () -> new RecordHeader(in)); }
  }

  /** A SEG-Y file: 2 samples of 4 ms, format 5 (IEEE) or 1 (IBM), and the given traces. */
  static Path segy(Path file, int format, float[]... traces) throws Exception
  {
    // Each trace takes 248 bytes, a 240-byte header plus two 4-byte samples, so two traces need
    // 3600 + 496 = 4096 bytes. Every header byte not set below stays zero.
    ByteBuffer b = ByteBuffer.allocate(3600 + traces.length * 248);
    b.putShort(3216, (short) 4000).putShort(3220, (short) 2).putShort(3224, (short) format);
    // Sample k of trace t sits at 3600 + 248t + 240 + 4k; for example, sample 1 of trace 1 is at
    // 4092.
    for (int t = 0; t < traces.length; t++)
      for (int k = 0; k < 2; k++)
        b.putInt(3600 + 248 * t + 240 + 4 * k, format == 5 ? Float.floatToIntBits(traces[t][k]) : ibm(traces[t][k]));
    return Files.write(file, b.array());
  }

  /**
   * Encodes one float in IBM form and returns its four bytes as a big-endian int, which is
   * ByteBuffer's default order, so putInt stores them unchanged.
   */
  static int ibm(float v)
  {
    byte[] out = new byte[4];
    FloatEncoder.encode(out, new float[] { v }, 1);
    return ByteBuffer.wrap(out).getInt();
  }

  @Test
  void recordStoreReadsItsTraceIndexThenStopsAtTheHiddenFileMode() throws Exception
  {
    // the index, data and offsets suffixes are hidden (empty), so all three are the base file
    Path base = segy(dir.resolve("store"), 5, new float[] { 1, 2 });
    RecordStore store = new RecordStore(base.toString());
    assertTrue(store.index.isValid());
    assertFalse(store.isLoaded()); // new RandomAccessFile(data, "") throws IllegalArgumentException
  }

  @Test
  void frameStateReadsIeeeAndIbmTraces() throws Exception
  {
    for (int format : new int[] { 5, 1 })
    {
      FrameState traces = new FrameState();
      traces.load(segy(dir.resolve("t" + format), format, new float[] { 1, 2 }, new float[] { -0.5f, 3e4f }).toString());
      assertTrue(traces.isValid());
      SampleSet set = new SampleSet();
      // Asks for trace 1, the second one written, so its samples -0.5 and 3e4 must come back
      // rather than 1 and 2.
      traces.update(set, new int[] { 1 }, 1, false, true);
      float[] v = new float[2];
      set.get(0).getCanvas().copyValues(v);
      assertArrayEquals(new float[] { -0.5f, 3e4f }, v);
      // The step of 4 comes from the 4000 written at byte 3216.
      assertEquals(4f, set.get(0).getCanvas().getStep());
      assertEquals(1, set.get(0).id);
    }
    FrameState none = new FrameState();
    // Loading a file that does not exist leaves the FrameState invalid instead of throwing.
    none.load(dir.resolve("missing").toString());
    assertFalse(none.isValid());
  }
}
