/*
 * Checks that blur averages each cell over the grid cells within the radius, and that radius 0
 * changes nothing.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class BoxBlurTest
{
  @Test
  void boxBlurAveragesEachCellsNeighbourhood()
  {
    float[][] grid = new float[4][5];
    grid[1][1] = 9f;
    BoxBlur blur = new BoxBlur();
    blur.blur(grid, 1);

    assertEquals(1f, grid[1][1], 1e-6f);
    // A corner window holds 4 cells and an edge window 6.
    assertEquals(9f / 4, grid[0][0], 1e-6f);
    assertEquals(9f / 6, grid[0][1], 1e-6f);
    assertEquals(0f, grid[3][4]);

    float[][] again = { { 2f, 4f } };
    blur.blur(again, 0);
    assertArrayEquals(new float[] { 2f, 4f }, again[0]);
  }
}
