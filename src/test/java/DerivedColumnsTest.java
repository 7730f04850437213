/*
 * DerivedColumns reads two range columns, a scale column and an offset column by name and writes
 * one result column into a DataTable. update handles a single table. updateAll handles the main
 * and auxiliary tables of AppContext and fires events on the table registry. The helpers add any
 * input columns that are missing and append one row of inputs. The checks cover the computed value
 * in both shared tables, the clamping of the low range, and a table with no inputs, which still
 * gets the result column but only a missing value.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class DerivedColumnsTest
{
  /**
   * Looks up each column by name, so columns must have run on the table first. The value goes into
   * the row just appended.
   */
  static void fill(DataTable t, double rangeLow, double rangeHigh, double scale, double offset)
  {
    int r = t.addRow();
    t.setDouble(r, t.getColumnIndex(ColumnNames.rangeColumn(0)), rangeLow);
    t.setDouble(r, t.getColumnIndex(ColumnNames.rangeColumn(1)), rangeHigh);
    t.setDouble(r, t.getColumnIndex(ColumnNames.scaleColumn(1)), scale);
    t.setDouble(r, t.getColumnIndex(ColumnNames.offsetColumn(1)), offset);
  }

  /**
   * Adds each input column as Double only when it is absent. The shared main and auxiliary tables
   * can therefore be prepared again without duplicate columns.
   */
  static void columns(DataTable t)
  {
    for (String c : new String[] { ColumnNames.rangeColumn(0), ColumnNames.rangeColumn(1),
                                   ColumnNames.scaleColumn(1), ColumnNames.offsetColumn(1) })
      if (!t.hasColumn(c)) t.addColumn(c, ColumnType.Double);
  }

  // the upper and lower result columns' names are hidden (both ""): one column, written upper
  // then lower, so it ends with the lower result
  @Test
  void updateAllComputesTheResultInBothTables()
  {
    AppContext app = AppContext.getInstance();
    List<String> changed = new ArrayList<>();
    // Collects the property name of every registry event; updateAll must produce exactly four.
    app.getTableRegistry().addPropertyChangeListener(e -> changed.add(e.getPropertyName()));
    for (DataTable t : new DataTable[] { app.getMainTable(), app.getAuxiliaryTable() })
    {
      columns(t);
      fill(t, 300, 1000, 2000, 100);
    }
    DerivedColumns.updateAll();
    for (DataTable t : new DataTable[] { app.getMainTable(), app.getAuxiliaryTable() })
    {
      // Reads the last row, because the shared tables may still hold rows from earlier tests. The
      // same inputs must give the same result in both tables.
      assertEquals(286.91718, t.getDouble(t.getRowCount() - 1, t.getColumnIndex("")), 1e-4);
    }
    assertEquals(4, changed.size());
  }

  @Test
  void theLowRangeIsHeldWithinTenAndNinetyNinePercentOfTheHighOne()
  {
    DataTable a = new DataTable2(), b = new DataTable2();
    columns(a);
    columns(b);
    fill(a, 50, 1000, 0.5, 0);
    fill(b, 100, 1000, 1, 0);
    DerivedColumns.update(a);
    DerivedColumns.update(b);
    assertEquals(5, a.getColumnCount());
    // Table a's low range of 50 is under ten percent of its high range of 1000, yet its result
    // must equal table b's. The result sits in column 4, after the four inputs.
    assertEquals(b.getDouble(0, 4), a.getDouble(0, 4), 1e-9);
  }

  @Test
  void aTableWithoutTheInputColumnsGetsNoValues()
  {
    DataTable t = new DataTable2();
    t.addColumn("x", ColumnType.Double);
    t.addRow();
    DerivedColumns.update(t);
    // The single column "x" gains exactly one added column (index 1), and the one row holds a
    // missing value there.
    assertEquals(2, t.getColumnCount());
    assertTrue(t.isMissing(0, 1));
  }
}
