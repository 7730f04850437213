/*
 * Tests GridDataset on one plane of ten rows by eight columns built by grid(). The first test
 * fills a few cells, then checks the min/max statistics and the nearest-peak search. The second
 * shows that save() creates no file and that a file of zero bytes is left unloaded. Each test gets
 * its own temporary directory.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GridDatasetTest
{
  @TempDir
  Path dir;

  static GridDataset grid(Path file)
  {
    GridDataset g = new GridDataset(file.toString());
    // 1 plane of 10 rows (x 0..90) by 8 columns (y 100..170)
    g.configure(1, 0, 100, 100, 170, 8, 0, 90, 10, 1);
    return g;
  }

  @Test
  void computesStatsAndFindsTheNearestPeak() throws Exception
  {
    GridDataset g = grid(dir.resolve("g.grd"));
    float[][] plane = new float[10][8];
    plane[4][3] = 2;
    plane[5][5] = 7;
    plane[0][0] = 50; // the border is never picked
    plane[9][2] = -3;
    g.setPlane(0, plane);
    g.computeStats();
    assertEquals(-3, g.stats.getMin());
    assertEquals(50, g.stats.getMax());

    // The hit is the cell holding 7 at row 5, column 5, placed by the axis starts and steps at x 0
    // + 5 * 10 = 50 and y 100 + 5 * 10 = 150.
    assertTrue(g.findNearestCell(130, 40, 0));
    assertEquals(5, g.hitIndexX);
    assertEquals(5, g.hitIndexY);
    assertEquals(50, g.hitX);
    assertEquals(150, g.hitY);
    assertFalse(g.findNearestCell(100, 900, 0)); // nothing above 0.1 within 5 cells
  }

  @Test
  void saveAndLoadStopAtTheHiddenFileMode() throws Exception
  {
    Path file = dir.resolve("g.grd");
    GridDataset g = grid(file);
    g.save();
    assertFalse(Files.exists(file));
    Files.write(file, new byte[2000]);
    assertFalse(new GridDataset(file.toString()).isLoaded());
  }
}
