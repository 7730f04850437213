/*
 * Drives ColumnFormula over an 11 x 11 grid of 100-unit cells. run feeds one record per grid node
 * through writeRow, then attaches two stored point tables and calls flushRow, and recalculate
 * writes the interpolated column into both tables. assertColumn checks each result twice, once in
 * memory and once through SQL on the project connection. The second test shows that a source
 * column missing from the records leaves the grid at zero.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ColumnFormulaTest
{
  /** A grid of 11 x 11 cells of 100 from (0, 0). */
  static Buffer grid()
  {
    Projector p = new Projector();
    // Cells of 100 on both axes with 11 nodes per side make the grid span 0..1000 from the origin.
    p.cellX = p.cellY = 100;
    return new Buffer(p, 11, 11);
  }

  /** A stored table of points (x, y): (0, 0), (250, 730), (1000, 1000). */
  static RecordTable points(String name) throws Exception
  {
    RecordTable t = new RecordTable();
    t.setName(name);
    t.addColumn("x", ColumnType.Double);
    t.addColumn("y", ColumnType.Double);
    double[][] xy = { { 0, 0 }, { 250, 730 }, { 1000, 1000 } };
    for (double[] p : xy)
    {
      int r = t.addRow();
      t.setDouble(r, 0, p[0]);
      t.setDouble(r, 1, p[1]);
    }
    // The table is stored under PUBLIC, so assertColumn can query it by its name alone.
    AppContext.getInstance().getStore().storeTable(t, "PUBLIC");
    return t;
  }

  /** Runs the processor over a record per grid node: value v, level and offset given per node. */
  static void run(BaseColumn c, RecordTable records, java.util.function.IntFunction<double[]> valueLevelOffset) throws Exception
  {
    c.table = records;
    // r counts across both loops, so node (i, j) is record 11 * i + j at position (100 i, 100 j),
    // which gives 121 records in all.
    for (int i = 0, r = 0; i <= 10; i++)
      for (int j = 0; j <= 10; j++, r++)
      {
        double[] v = valueLevelOffset.apply(r);
        // The row has to exist before setDouble writes column 0 of row r.
        records.addRow();
        records.setDouble(r, 0, v[0]);
        c.row = r;
        c.posX = 100 * i;
        c.posY = 100 * j;
        c.level = (int) v[1];
        c.offset = v[2];
        c.writeRow();
      }
    // The index and point tables are attached only after every writeRow and before flushRow, and
    // both read x from column 0 and y from column 1.
    c.indexMath = points("P");
    c.pointTable = points("S");
    c.pointXColumn = c.indexXColumn = 0;
    c.pointYColumn = c.indexYColumn = 1;
    c.flushRow();
  }

  static void assertColumn(Connection db, RecordTable t, String column, double expected) throws Exception
  {
    for (int r = 0; r < t.getRowCount(); r++)
      assertEquals(expected, t.getDouble(r, t.getColumnIndex(column)), 1e-3);
    // Double quotes keep the exact case of the column and table names in the SQL query.
    ResultSet rs = db.createStatement().executeQuery("SELECT \"" + column + "\" FROM \"" + t.getName() + "\"");
    for (int r = 0; r < t.getRowCount(); r++)
    {
      assertTrue(rs.next());
      assertEquals(expected, rs.getDouble(1), 1e-3);
    }
  }

  @Test
  void gridsAColumnAndInterpolatesItIntoBothTables(@TempDir Path dir) throws Exception
  {
    Connection db = ProjectStoreTest.project(dir, "columnformula").getConnection();
    RecordTable records = new RecordTable();
    records.addColumn("v", ColumnType.Double);
    Buffer grid = grid();
    ColumnFormula f = new ColumnFormula(records, "v", "w", 2, 0, grid);
    // level above 2 and negative values are left out of the grid
    run(f, records, r -> r % 3 == 0 ? new double[] { 500, 3, 0 } : r % 3 == 1 ? new double[] { -5, 0, 0 } : new double[] { 25, 2, 0 });
    // Every record that survives the filter holds 25, so every interpolated point in both tables
    // must read 25, wherever it lies.
    f.recalculate();
    assertColumn(db, f.indexMath, "w", 25);
    assertColumn(db, f.pointTable, "w", 25);
  }

  @Test
  void aMissingColumnAddsNothing() throws Exception
  {
    RecordTable records = new RecordTable();
    records.addColumn("v", ColumnType.Double);
    Buffer grid = grid();
    // "none" is not a column of records, so writeRow and flushRow find nothing to grid.
    ColumnFormula f = new ColumnFormula(records, "none", "w", 2, 0, grid);
    f.table = records;
    records.addRow();
    f.writeRow();
    f.flushRow();
    // Nothing was added to the grid, so it still reads 0 at the origin.
    assertEquals(0, grid.interpolate(0, 0));
  }
}
