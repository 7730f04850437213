import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** CurveAnalyzer adds percent x the current column to the result column (hidden name "") of both tables. */
class CurveAnalyzerTest
{
  @Test
  void resultsIntoBothTables()
  {
    AppContext app = AppContext.getInstance();
    CurveAnalyzer f = new CurveAnalyzer();
    f.parameter.setText("10");
    SolverTaskTest.model(f, 1000, 5000);
    int m0 = SolverTaskTest.row(app.getMainTable(), 1000, "");
    int m1 = SolverTaskTest.row(app.getMainTable(), 1001, "");
    int a0 = SolverTaskTest.row(app.getAuxiliaryTable(), 1000, "");
    SolverTaskTest.row(app.getAuxiliaryTable(), 1001, "");
    f.computeFirst();
    f.computeSecond();
    int mc = app.getMainTable().getColumnIndex(""), ac = app.getAuxiliaryTable().getColumnIndex("");
    // 1000 plus 10 percent is 1100.
    assertEquals(1100, app.getMainTable().getDouble(m0, mc), 1e-9);
    // the result column's hidden name is the key column's too: a record out of range keeps its key
    assertEquals(1001, app.getMainTable().getDouble(m1, mc));
    assertEquals(1100, app.getAuxiliaryTable().getDouble(a0, ac), 1e-9);
    // One change-log line per table.
    assertEquals(2, f.getChangeLog().lines.size());
    assertEquals(0.0, app.values.get(""));
  }
}
