/*
 * Checks GridExporter's raw writers and its grid export. writeVolume and writeSlice share one
 * little-endian ByteBuffer and append to the same RandomAccessFile, so the file holds the 8 volume
 * floats followed by the 4 slice floats. exportGrid on a 4 x 4 x 4 grid throws and creates no
 * file.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GridExporterTest
{
  @TempDir
  Path dir;

  @Test
  void writesTheVolumeDataLittleEndianInXYZOrder() throws Exception
  {
    float[][][] volume = new float[2][2][2];
    volume[1][0][0] = 5;
    volume[0][1][1] = -2;
    float[][] slice = { { 1, 2 }, { 3, 4 } };
    File f = dir.resolve("v.bin").toFile();
    ByteBuffer buffer = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);
    try (RandomAccessFile out = new RandomAccessFile(f, "rw"))
    {
      GridExporter.writeVolume(out, volume, buffer, 2, 2, 2);
      GridExporter.writeSlice(out, slice, buffer, 2, 2);
    }
    ByteBuffer back = ByteBuffer.wrap(Files.readAllBytes(f.toPath())).order(ByteOrder.LITTLE_ENDIAN);
    float[] v = new float[12];
    back.asFloatBuffer().get(v);
    // The first array index varies fastest. volume[1][0][0] lands at position 1 and
    // volume[0][1][1] at 2 + 4 = 6, and the slice {1,2},{3,4} comes out as 1, 3, 2, 4.
    assertArrayEquals(new float[] { 0, 5, 0, 0, 0, 0, -2, 0, 1, 3, 2, 4 }, v);
  }

  @Test
  void exportGridStopsAtTheHiddenFileMode() throws Exception
  {
    GridData grid = new GridData();
    grid.nodeCountX = grid.nodeCountY = grid.nodeCountZ = 4;
    Path out = dir.resolve("model.grd");
    assertThrows(IllegalArgumentException.class, () -> GridExporter.exportGrid(grid, out.toString()));
    assertFalse(Files.exists(out));
  }
}
