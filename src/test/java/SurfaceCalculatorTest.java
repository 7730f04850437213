import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.jupiter.api.Test;

class SurfaceCalculatorTest
{
  /** The points' SQL text is hidden (empty): the query fails, so the surface stays flat. */
  @Test
  void theHiddenQueryLeavesTheSurfaceEmpty() throws Exception
  {
    DataStore store = AppContext.getInstance().getStore();
    Projector p = new Projector();
    p.cellX = p.cellY = 100;
    AppContext.getInstance().buffer = new Buffer(p, 4, 3);
    try (Connection db = DriverManager.getConnection("jdbc:h2:mem:surface"))
    {
      store.base.connection = db;
      db.createStatement().execute("CREATE TABLE PTS (X DOUBLE, Y DOUBLE, Z DOUBLE); INSERT INTO PTS VALUES (0, 0, 5), (300, 200, 9)");
      assertNull(SurfaceCalculator.loadSeriesTable("NONE", "X", "Y", "Z"));
      assertTrue(store.contains("PTS"));
      assertNull(SurfaceCalculator.loadSeriesTable("PTS", "X", "Y", "Z"));
      Buffer s = SurfaceCalculator.loadSurface("PTS", "X", "Y", "Z", 100);
      assertEquals(4, s.rows());
      assertEquals(3, s.columns());
      for (float[] row : s.getValues())
        assertArrayEquals(new float[3], row);
      assertEquals(9, store.query("PTS", "SELECT * FROM PTS", QueryMode.DEFAULT).getDouble(1, 2));
    }
    finally
    {
      store.base.connection = null;
    }
  }
}
