/*
 * Round-trips a two-channel, 3 by 3 SampleFile block through a temp file. It checks that the
 * block's fields come back and that dequantizing gives the source values within quantization
 * error. Other tests check that writing to a read-only file throws. Reading must refuse a foreign
 * first int, version 999, and a file cut short.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SampleFileTest
{
  @TempDir
  Path dir;

  @Test
  void writesAndReadsBackAQuantizedBlock() throws Exception
  {
    float[] source = { 1f, -2f, 4f, 0.5f, 0f, 0f, 10f, -10f, 5f };
    SampleFile block = new SampleFile(2, 7, 3, -10f, 10f, 3, 3, source);
    File file = dir.resolve("block.smp").toFile();
    try (RandomAccessFile out = new RandomAccessFile(file, "rw")) { block.writeTo(out); }

    SampleFile back;
    try (RandomAccessFile in = new RandomAccessFile(file, "r")) { back = new SampleFile(in); }

    assertEquals(2, back.channels);
    assertEquals(7, back.startIndex);
    assertEquals(3, back.stride);
    assertEquals(3, back.rowCount);
    assertEquals(3, back.columnCount);
    // out is two cells longer than the nine values. out[10] is preset to 99 and must read 0
    // afterwards, so dequantize also sets cells past the source values.
    float[] out = new float[11];
    out[10] = 99f;
    back.dequantize(out);
    for (int i = 0; i < source.length; i++)
      assertEquals(source[i], out[i], Math.max(0.05f, Math.abs(source[i]) * 0.02f));
    assertEquals(0f, out[10]);
  }

  @Test
  void writeFailureReachesTheCaller() throws Exception
  {
    File file = dir.resolve("readonly.smp").toFile();
    file.createNewFile();
    SampleFile block = new SampleFile(1, 0, 1, 0f, 1f, 2, 2, new float[4]);
    // The file is opened read-only, so the write fails, and the exception must reach the test
    // rather than be swallowed.
    try (RandomAccessFile in = new RandomAccessFile(file, "r")) { assertThrows(Exception.class, () -> block.writeTo(in)); }
  }

  @Test
  void rejectsAForeignOrTruncatedFile() throws Exception
  {
    File foreign = dir.resolve("foreign.smp").toFile();
    try (RandomAccessFile out = new RandomAccessFile(foreign, "rw")) { out.writeInt(1234); out.writeInt(1000); }
    try (RandomAccessFile in = new RandomAccessFile(foreign, "r")) { assertThrows(Exception.class, () -> new SampleFile(in)); }

    File version = dir.resolve("version.smp").toFile();
    try (RandomAccessFile out = new RandomAccessFile(version, "rw")) { out.writeInt(SampleFile.SAMPLE_FORMAT_MAGICNUMBER); out.writeInt(999); }
    try (RandomAccessFile in = new RandomAccessFile(version, "r")) { assertThrows(Exception.class, () -> new SampleFile(in)); }

    File truncated = dir.resolve("truncated.smp").toFile();
    try (RandomAccessFile out = new RandomAccessFile(truncated, "rw"))
    {
      new SampleFile(1, 0, 1, 0f, 1f, 4, 4, new float[16]).writeTo(out);
      // Losing the last 5 bytes of a 16-value block must fail with the dimension message rather
      // than a plain end-of-file.
      out.setLength(out.length() - 5);
    }
    try (RandomAccessFile in = new RandomAccessFile(truncated, "r"))
    {
      Exception e = assertThrows(Exception.class, () -> new SampleFile(in));
      assertTrue(e.getMessage().startsWith("invalid sample dimensions"));
    }
  }
}
