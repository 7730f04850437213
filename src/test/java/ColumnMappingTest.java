/*
 * Reuses the grid and run helpers of ColumnFormulaTest to drive ColumnMapping over speeds and
 * offsets, then checks column "t" in both point tables and in their stored copies.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.sql.Connection;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ColumnMappingTest
{
  @Test
  void gridsTimesOfSpeedsAndInterpolatesThemIntoBothTables(@TempDir Path dir) throws Exception
  {
    Connection db = ProjectStoreTest.project(dir, "columnmapping").getConnection();
    RecordTable records = new RecordTable();
    records.addColumn("speed", ColumnType.Double);
    ColumnMapping m = new ColumnMapping(records, "speed", "t", 1000, 0, ColumnFormulaTest.grid());
    // speeds under 7 and offsets over the limit are left out: 1000 * 500 / 10 remains
    ColumnFormulaTest.run(m, records, r -> r % 3 == 0 ? new double[] { 5, 0, 500 } : r % 3 == 1 ? new double[] { 10, 0, 2000 } : new double[] { 10, 0, 500 });
    // Every kept record yields the same value, so every point in both tables reads 50000, whatever
    // its position.
    ColumnFormulaTest.assertColumn(db, m.indexMath, "t", 50000);
    ColumnFormulaTest.assertColumn(db, m.pointTable, "t", 50000);
  }
}
