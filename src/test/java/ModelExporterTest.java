import static org.junit.jupiter.api.Assertions.*;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.file.Path;

import javax.swing.JProgressBar;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** ModelExporter rotates two horizontal channels, projects them on each trace's azimuth and writes SEG-Y. */
class ModelExporterTest
{
  @TempDir
  Path dir;

  /** A SEG-Y file (IBM floats) of traces of 4 samples of value v, trace t's azimuth (float at byte 180) az[t]. */
  String segy(String name, float v, float... az) throws Exception
  {
    String path = dir.resolve(name).toString();
    try (RandomAccessFile f = new RandomAccessFile(path, "rw"))
    {
      // A 3600-byte file header. Bytes 3216, 3220 and 3224 hold the sample interval (2000 µs), the
      // samples per trace (4) and format code 1, which is IBM float. ByteBuffer writes big-endian,
      // as SEG-Y requires.
      ByteBuffer h = ByteBuffer.allocate(3600);
      h.putShort(3216, (short) 2000).putShort(3220, (short) 4).putShort(3224, (short) 1);
      f.write(h.array());
      // 4 samples × 4 bytes.
      byte[] v4 = new byte[16];
      for (float a : az)
      {
        // A 240-byte trace header plus 16 data bytes. The azimuth is a big-endian IEEE float, not
        // IBM.
        ByteBuffer t = ByteBuffer.allocate(256);
        t.putFloat(180, a);
        FloatEncoder.encode(v4, new float[] { v, v, v, v }, 4);
        t.position(240);
        t.put(v4);
        f.write(t.array());
      }
    }
    return path;
  }

  @Test
  void projectsAndWrites() throws Exception
  {
    ModelExporter e = new ModelExporter();
    // Channel x holds value 1 and channel y value 2; in both, trace 0 has azimuth 0 and trace 1
    // azimuth π/2.
    e.reader2.load(segy("x.sgy", 1, 0, (float) (Math.PI / 2)));
    e.reader3.load(segy("y.sgy", 2, 0, (float) (Math.PI / 2)));
    // the azimuth header's group and field names are hidden: ("", "")
    e.headerColumns.add("", "", ColumnType.Float, ColumnType.Float, 180, Option.None, 1);
    e.xAngle = Math.PI / 2;
    e.filePath = dir.resolve("out.sgy").toString();
    // the file mode is a hidden string (""): RandomAccessFile refuses it and nothing is written
    assertThrows(IllegalArgumentException.class, () -> e.exportFile(new JProgressBar()));
    assertFalse(new java.io.File(e.filePath).exists());
    // the steps of one chunk, as exportFile takes them before it writes
    e.reader2.setColumns(e.headerColumns);
    e.reader3.setColumns(e.headerColumns);
    e.reader2.update(e.channel2.c, new int[] { 0, 1 }, 2, true, true);
    e.reader3.update(e.channel3.c, new int[] { 0, 1 }, 2, true, true);
    e.computeProjection(null, 0);
    SampleSet s = e.scene;
    float[] v = new float[4];
    // x, y (km) to m; rotated by 90 degrees; projected on azimuth + 180 degrees
    s.get(0).getCanvas().copyValues(v);
    // Trace 0 (azimuth 0) gets −2000 from y's 2 km, and trace 1 (azimuth 90°) gets −1000 from x's
    // 1 km.
    assertArrayEquals(new float[] { -2000, -2000, -2000, -2000 }, v, 0.01f);
    s.get(1).getCanvas().copyValues(v);
    assertArrayEquals(new float[] { -1000, -1000, -1000, -1000 }, v, 0.01f);
    // the input channels keep their samples
    e.channel2.c.get(0).getCanvas().copyValues(v);
    assertEquals(1, v[0]);
    // The projected trace keeps its input azimuth of π/2.
    assertEquals(Math.PI / 2, s.get(1).getValues().getDouble(0), 1e-6);
  }

  @Test
  void projectionNeedsTheAzimuthColumn()
  {
    ModelExporter e = new ModelExporter();
    Record r = e.channel2.c.addRecord();
    r.getCanvas().setValues(new float[] { 1 }, 1);
    e.channel3.c.addRecord().getCanvas().setValues(new float[] { 1 }, 1);
    AppFlags monitor = new AppFlags(4);
    // There is no azimuth column yet, so slot 3 of the flags stays empty.
    e.computeProjection(monitor, 3);
    assertNull(monitor.sets[3]);
    e.channel2.c.getSchema().addColumn("", "", ColumnType.Float);
    e.channel3.c.getSchema().addColumn("", "", ColumnType.Float);
    r.getValues().set(0, 0);
    e.channel3.c.get(0).getValues().set(0, 0);
    e.computeProjection(monitor, 3);
    assertSame(e.scene, monitor.sets[3]);
  }
}
