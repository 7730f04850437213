import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SemblanceGridTest
{
  /**
   * Returns the cell with the largest weight. It starts from cells[0][0], so an all-zero grid
   * returns that cell, and on ties the first in row order wins.
   */
  static GridCell heaviest(SemblanceGrid g)
  {
    GridCell best = g.cells[0][0];
    for (GridCell[] row : g.cells)
      for (GridCell c : row)
        if (c.weight > best.weight) best = c;
    return best;
  }

  @Test
  void accumulatesByAngleAndDistance()
  {
    SemblanceGrid g = new SemblanceGrid(null, 1000, 20, 18); // 18 angles of 10 degrees, 50 distances of 20
    assertEquals(18, g.angleCount);
    assertEquals(50, g.distanceCount);
    g.accumulate(505, Math.toRadians(45), 7, 2);
    // The tolerances are half a bin: 5 of the 10-degree angle step and 10 of the 20 distance step.
    GridCell c = heaviest(g);
    assertEquals(45, Math.toDegrees(c.angle), 5);
    assertEquals(505, c.distance, 10);
    assertEquals(505, c.lowValue / c.weight, 1e-9);  // weighted distance and offset
    assertEquals(7, c.highValue / c.weight, 1e-9);
  }

  @Test
  void wrapsAnglesAndClampsTheGrid()
  {
    SemblanceGrid g = new SemblanceGrid(null, 10, 1, 3);  // at least 10 angles, step 10, 10 distances
    assertEquals(10, g.angleCount);
    assertEquals(10, g.distanceStep, 0);
    g.accumulate(0, -Math.PI, 1, 1);                   // angle 0 after wrapping; distance 0 clamps to 0.001
    assertEquals(0, Math.toDegrees(heaviest(g).angle), 10);
    assertTrue(g.cells[9][0].weight > 0);              // the neighbour across the wrap gets its share
    assertEquals(0, g.cells[5][0].weight);
  }
}
