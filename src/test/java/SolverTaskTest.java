import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** SolverTask writes max(core + custom * percent, 0) into the chosen column of both tables. */
class SolverTaskTest
{
  /** A row in the table keyed id (the key column's name is hidden: ""), with column; returns the row. */
  static int row(DataTable t, int id, String column)
  {
    // The value column is added before the key column, so in a new table the value column comes
    // first and the key column follows it.
    t.addColumn(column, ColumnType.Double);
    int r = t.addRow();
    t.setDouble(r, t.addColumn("", ColumnType.Double), id);
    return r;
  }

  /** A model whose records (ids 1000+i) hold the values; its hidden columns are all ("", ""). */
  static SampleSet model(AppConfig f, double... values)
  {
    int c = f.model.getSchema().addColumn("", "", ColumnType.Double);
    for (int i = 0; i < values.length; i++)
    {
      Record r = f.model.addRecord();
      // Ids start at 1000 so they match the keys that row() gives the table rows.
      r.id = 1000 + i;
      r.getValues().set(c, values[i]);
    }
    return f.model;
  }

  @Test
  void resultsIntoBothTables()
  {
    AppContext app = AppContext.getInstance();
    SolverTask f = new SolverTask();
    f.columnField.addItem("solved");
    f.parameter.setText("20");
    model(f, 100, -150, 400);
    int[] main = new int[3], aux = new int[3];
    for (int i = 0; i < 3; i++)
    {
      main[i] = row(app.getMainTable(), 1000 + i, "solved");
      aux[i] = row(app.getAuxiliaryTable(), 1000 + i, "solved");
    }
    f.computeFirst();
    f.computeSecond();
    DataTable m = app.getMainTable(), a = app.getAuxiliaryTable();
    int mc = m.getColumnIndex("solved"), ac = a.getColumnIndex("solved");
    // custom and core are one column: v + 0.2 v, not below 0; |v| >= 300 is left alone
    assertEquals(120, m.getDouble(main[0], mc), 1e-9);
    // -150 + 0.2 × -150 = -180, which is raised to the floor of 0.
    assertEquals(0, m.getDouble(main[1], mc));
    assertTrue(m.isMissing(main[2], mc));
    // The auxiliary table gets the same result as the main table.
    assertEquals(120, a.getDouble(aux[0], ac), 1e-9);
    assertEquals(4, f.getChangeLog().lines.size());
    // the percentage is kept within 10..100
    f.parameter.setText("500");
    f.computeFirst();
    // At 100 percent: 100 + 100 = 200.
    assertEquals(200, m.getDouble(main[0], mc), 1e-9);
    assertEquals("100.0", f.parameter.getText());
  }

  @Test
  void unknownRecordStopsTheRun()
  {
    SolverTask f = new SolverTask();
    f.columnField.addItem("solved");
    model(f, 50);
    // No table row carries this id, so the run stops before it logs anything.
    f.model.get(0).id = -77;
    f.computeFirst();
    assertTrue(f.getChangeLog().lines.isEmpty());
  }
}
