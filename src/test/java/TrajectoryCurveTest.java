/*
 * Checks that TrajectoryCurve relaxes costs over a grid of depth offsets, finds the cheapest path
 * and draws it through ChartSetup in its weight and cost modes. It also checks that a step between
 * rows that is too large is not taken, and that endpoints too close together give no rows.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class TrajectoryCurveTest
{
  /** Knots at depth offsets 0, 20, 40, 60 below a level 60; the grid is cheap only 20 below it. */
  static TrajectoryCurve channel()
  {
    TrajectoryCurve tc = new TrajectoryCurve(10, new float[] { 0, 20, 40, 60 }, 3);
    // Endpoints 100 apart at spacing 10 give the 10 nodes asserted below.
    tc.setEndpoints(0, 0, 100, 0);
    for (int m = 0; m <= tc.maxIndex; m++) {
      tc.positions[m] = 60;
      // Knot 2, at offset 40, weighs 1 and the others 10 in every row, so the cheapest path keeps
      // to offset 40 on each row.
      for (int k = 0; k < 4; k++) tc.seedWeights[m][k] = k == 2 ? 1 : 10;
    }
    return tc;
  }

  @Test
  void findsTheMinimumCostPathThroughAWeightedGridAndDrawsIt() throws Exception
  {
    TrajectoryCurve tc = channel();
    assertEquals(10, tc.nodeCount);
    tc.relax(20);
    tc.findPath(20, 0);
    // The path covers rows 1 through 10, so the loop below checks each of them.
    assertEquals(10, tc.currentRow);
    for (int i = 1; i <= tc.currentRow; i++)
      assertEquals(40, tc.splineValues[tc.path[i]], 1e-4, "row " + i);
    assertEquals(40, tc.lastValue, 1e-4);

    ChartSetup cs = new ChartSetup(400, 300);
    cs.scene.addLayer(tc, TrajectoryCurve.MODE_WEIGHT);
    cs.refresh();
    assertEquals(105, cs.scene.getVerticalAxis().getMax(), 1e-4); // depths 0..70 framed twice as wide
    // Pixel (50, 20) falls on the drawn path and must be black.
    assertTrue(ChartSetupTest.near(cs, 50, 20, 0));  // the path, black
    assertTrue(ChartSetupTest.near(cs, 50, 50, cs.colorMap.colorFor(100).getRGB() & 0xFFFFFF)); // weight 10 -> 1000/10
  }

  @Test
  void theCostModeColoursEachCellByItsCost() throws Exception
  {
    TrajectoryCurve tc = channel();
    tc.relax(20);
    tc.findPath(20, 0);
    ChartSetup cs = new ChartSetup(400, 300);
    cs.scene.addLayer(tc, TrajectoryCurve.MODE_COST);
    cs.refresh();
    assertTrue(ChartSetupTest.near(cs, 50, 40, cs.colorMap.colorFor(tc.costs[5][3]).getRGB() & 0xFFFFFF)); // row 5, node at 20
  }

  @Test
  void aStepBeyondFiveSpacingsIsNotTaken() throws Exception
  {
    TrajectoryCurve tc = channel();
    tc.positions[6] = -100; // a jump of 160 > 5 * 10 leaves row 6 unreachable
    tc.relax(20);
    // Row 6 sits 160 away from its neighbours, so its cost at node 4 keeps the Float.MAX_VALUE
    // that marks a cell no path can reach.
    assertEquals(Float.MAX_VALUE, tc.costs[6][4]);
    tc.setEndpoints(0, 0, 4, 0); // shorter than 5: no rows
    assertEquals(0, tc.maxIndex);
  }
}
