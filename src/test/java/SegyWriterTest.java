/*
 * Checks the parts of SEG-Y output. SegyWriter must stop before writing and delete the old file.
 * Sheet must place bound record fields into a 240-byte trace header. It also checks FloatEncoder's
 * IBM encoding, the binary-header byte offsets, the 40-byte text slot of FieldDescriptor, and
 * linear resampling by Curve. The field helper gives every descriptor the same description, which
 * the text-slot tests read back.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SegyWriterTest
{
  @TempDir
  Path dir;

  static FieldDescriptor field(String name, int index, DataType type)
  {
    FieldDescriptor f = new FieldDescriptor();
    f.name = name;
    f.description = "ensemble number";
    f.index = index;
    f.valueType = type;
    return f;
  }

  static byte[] bytes(int... b)
  {
    byte[] out = new byte[b.length];
    for (int i = 0; i < b.length; i++) out[i] = (byte) b[i];
    return out;
  }

  /** The hidden file-open mode ("") makes RandomAccessFile refuse: the old file is deleted, nothing written. */
  @Test
  void exportStopsAtTheHiddenOpenMode() throws Exception
  {
    File file = dir.resolve("out.sgy").toFile();
    Files.write(file.toPath(), new byte[] { 1, 2, 3 });
    SegyWriter w = new SegyWriter();
    w.sheet = new Sheet();
    w.sheet.fields.add(field("CDP", 20, DataType.Int));
    w.filePath = file.getPath();
    w.sampleCount = 4;
    w.sampleInterval = 2;

    w.writeHeader();
    assertFalse(w.isReady());
    // writeHeader deleted the old three-byte file, and the later writeTraces with a marked record
    // does not recreate it.
    assertFalse(file.exists());

    SampleSet set = new SampleSet();
    set.addRecord().marked = true;
    w.writeTraces(set, false);
    assertFalse(file.exists());
  }

  @Test
  void traceHeaderPutsEachBoundFieldAtItsByte()
  {
    SampleSet set = new SampleSet();
    int cdp = set.getSchema().addColumn("trace", "CDP", ColumnType.Int);
    int elev = set.getSchema().addColumn("trace", "Elevation", ColumnType.Float);
    Record r = set.addRecord();
    r.getValues().set(cdp, 1234);
    r.getValues().set(elev, 1.0);

    Sheet sheet = new Sheet();
    FieldDescriptor a = field("CDP", 20, DataType.Int), b = field("Elevation", 40, DataType.FloatIBM),
        c = field("Missing", 60, DataType.Short), d = field("CDP", 8, DataType.Short);
    for (FieldDescriptor f : new FieldDescriptor[] { a, b, c, d })
    {
      f.label = "trace";
      sheet.fields.add(f);
    }
    sheet.bind(set.getSchema());
    ByteBuffer header = ByteBuffer.allocate(240);
    // The 77 at byte 100 lies outside every field and must read 0 afterwards, so writeTraceHeader
    // clears the header before filling it.
    header.putInt(100, 77);
    sheet.writeTraceHeader(r.getValues(), header);

    assertEquals(1234, header.getInt(20));
    // CDP is also bound at byte 8 as a Short, so one column can fill two fields.
    assertEquals(1234, header.getShort(8));
    byte[] ibm = new byte[4];
    header.get(40, ibm);
    // IBM 1.0 is exponent byte 0x41, meaning 16 to the power 1, with fraction 0x100000, which is
    // 1/16.
    assertArrayEquals(bytes(0x41, 0x10, 0, 0), ibm);
    // "Missing" has no schema column, so its short at 60 stays zero.
    assertEquals(0, header.getShort(60));
    assertEquals(0, header.getInt(100));
  }

  @Test
  void ibmFloatsAndBinaryHeaderOffsets()
  {
    byte[] out = new byte[12];
    FloatEncoder.encode(out, new float[] { -118.625f, 0f, 0.15625f }, 3);
    // -118.625 is 0x76.A, or 0.76A times 16 squared, so the sign and exponent give 0xC2 and the
    // fraction 76 A0 00. 0.15625 is 0x0.28, so it gives 0x40 28 00 00, and zero is all zero bytes.
    assertArrayEquals(bytes(0xC2, 0x76, 0xA0, 0, 0, 0, 0, 0, 0x40, 0x28, 0, 0), out);
    // These offsets are relative to the 400-byte binary header, which starts at 3200; 16 is byte
    // 3216, for example.
    assertEquals(16, SegyHeaderField.SampleIntervalMicro.ByteOffset);
    assertEquals(20, SegyHeaderField.SamplesPerTrace.ByteOffset);
    assertEquals(24, SegyHeaderField.FormatCode.ByteOffset);
  }

  @Test
  void textHeaderSlotHoldsNameDescriptionAndBytePosition()
  {
    byte[] rec = new byte[90];
    field("CDP", 20, DataType.Int).writeFixedRecord(rec, 5);
    String s = new String(rec, 5, 40);
    // The first 26 characters hold the name, a space and the padded description; 21 is index 20
    // plus one.
    assertEquals("CDP ensemble number       21", s.substring(0, 28));
    assertEquals(40, s.length());
    assertTrue(s.substring(28).isBlank());
    // The bytes just before and after the 40-byte slot at offset 5 stay zero, so the write stays
    // inside it.
    assertEquals(0, rec[4]);
    assertEquals(0, rec[45]);
  }

  @Test
  void longDescriptionIsCutAtItsSlot()
  {
    byte[] rec = new byte[50];
    FieldDescriptor f = field("CDP", 20, DataType.Int);
    f.description = "ensemble number of the common depth point";
    f.writeFixedRecord(rec, 5);
    String s = new String(rec, 5, 40);
    // Name and description are cut to 25 characters, then a space, so the position still lands in
    // characters 27 and 28.
    assertEquals("CDP ensemble number of th 21", s.substring(0, 28));
    assertTrue(s.substring(28).isBlank());
    assertEquals(0, rec[45]);
  }

  @Test
  void curveResamplesLinearlyAndIsZeroOutside()
  {
    Curve c = new Curve();
    // The values read as lying at 4, 6 and 8, and the outputs at 2, 3, ..., 7. Points 2 and 3 fall
    // before the input and give 0, and 5 lies halfway between 0 and 10, giving 5. valueAt(8) hits
    // the last point, while 8.5 lies past it and gives 0.
    c.setInput(new float[] { 0, 10, 20 }, 4, 2);
    float[] out = new float[6];
    c.resample(out, 2, 1);
    assertArrayEquals(new float[] { 0, 0, 0, 5, 10, 15 }, out);
    assertEquals(20f, c.valueAt(8));
    assertEquals(0f, c.valueAt(8.5f));
  }
}
