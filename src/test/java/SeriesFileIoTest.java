/*
 * Builds series files in memory and checks that SeriesFileIo parses each series into a SampleSet
 * record whose canvas keeps the values and carries the file's scale and offset. It also checks
 * that load and save on disk both throw IllegalArgumentException, and that the refused save leaves
 * no output file.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SeriesFileIoTest
{
  @TempDir
  Path dir;

  /** A series file: header (1000, offset, scale, count, length, data offset 1000), then the series. */
  static byte[] seriesFile(float offset, float scale, float[]... series)
  {
    // Samples start at byte 1000 and take four bytes each, with every series sized like the first,
    // so two series of three samples need 1000 + 4 * 2 * 3 = 1024 bytes.
    ByteBuffer b = ByteBuffer.allocate(1000 + 4 * series.length * series[0].length);
    // The puts use absolute indices and leave the buffer's position at 0, so array returns the
    // whole file as laid out, header at bytes 0 to 23.
    b.putInt(0, 1000).putFloat(4, offset).putFloat(8, scale).putInt(12, series.length).putInt(16, series[0].length).putInt(20, 1000);
    for (int i = 0; i < series.length; i++)
      for (int j = 0; j < series[i].length; j++)
        b.putFloat(1000 + 4 * (i * series[i].length + j), series[i][j]);
    return b.array();
  }

  @Test
  void parsesEachSeriesWithTheFilesScaleAndOffset() throws Exception
  {
    SampleSet set = new SeriesFileIo().parse(ByteBuffer.wrap(seriesFile(0.5f, 2f, new float[] { 1, 2, 3 }, new float[] { -1, 0, 9 })));
    assertEquals(2, set.size());
    float[] v = new float[3];
    set.get(1).getCanvas().copyValues(v);
    assertArrayEquals(new float[] { -1, 0, 9 }, v);
    assertEquals(2f, set.get(1).getCanvas().scale);
    assertEquals(0.5f, set.get(1).getCanvas().offset);
  }

  @Test
  void loadAndSaveStopAtTheHiddenFileMode() throws Exception
  {
    Path file = Files.write(dir.resolve("s.ser"), seriesFile(0, 1, new float[] { 1 }));
    SeriesFileIo io = new SeriesFileIo();
    assertThrows(IllegalArgumentException.class, () -> io.load(file.toString()));
    SampleSet set = new SampleSet();
    set.addRecord().getCanvas().setValues(new float[] { 4, 5 }, 2);
    Path out = dir.resolve("out.ser");
    assertThrows(IllegalArgumentException.class, () -> io.save(out.toString(), set, 1, 0, 2));
    assertFalse(Files.exists(out));
  }
}
