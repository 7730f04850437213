/*
 * Checks that SurfaceCalculator returns null for both a table that does not exist and one that
 * does, and that its failed query leaves the stored points untouched.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SurfaceCalculatorTest
{
  /** The points' SQL text is hidden (empty): the query fails, so no surface is made. */
  @Test
  void theHiddenQueryLeavesTheSurfaceEmpty(@TempDir Path dir) throws Exception
  {
    Projector p = new Projector();
    // A 100 × 100 cell projector backs a 4 × 3 buffer set on the shared AppContext.
    p.cellX = p.cellY = 100;
    AppContext.getInstance().buffer = new Buffer(p, 4, 3);
    ProjectStoreTest.project(dir, "surface").execute("CREATE TABLE PTS (X DOUBLE, Y DOUBLE, Z DOUBLE); INSERT INTO PTS VALUES (0, 0, 5), (300, 200, 9)");
    DataStore store = AppContext.getInstance().getStore();
    // A table absent from the store gives null at once.
    assertNull(SurfaceCalculator.loadSeriesTable("NONE", "X", "Y", "Z"));
    assertTrue(store.contains("PTS"));
    assertNull(SurfaceCalculator.loadSeriesTable("PTS", "X", "Y", "Z"));
    assertNull(SurfaceCalculator.loadSurface("PTS", "X", "Y", "Z", 100));
    // Row 1, column 2 is the second point's Z of 9, so the data stays readable after the failed
    // loads.
    assertEquals(9, store.query("PTS", "SELECT * FROM PTS", QueryMode.DEFAULT).getDouble(1, 2));
  }
}
