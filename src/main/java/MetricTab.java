/** The range of each numeric column of an item's table in the project store: name, minimum, maximum. */
public class MetricTab extends ScrollTable
{
  public final DataTable metrics = new DataTable2();

  public MetricTab(ProjectStore store, String title, Category2 category)
  {
    metrics.addColumn("Column", ColumnType.Text);
    metrics.addColumn("Min", ColumnType.Double);
    metrics.addColumn("Max", ColumnType.Double);
    try {
      DataTable t = store.openTable(category.name(), title, Options2.defaultMode);
      // Text columns are skipped, so only numeric columns get a row.
      for (int c = 0; c < t.getColumnCount(); c++)
        if (t.getColumnType(c) != ColumnType.Text) {
          BoundsSink s = new BoundsSink();
          t.findRange(t.getColumnName(c), s);
          int r = metrics.addRow();
          metrics.setText(r, 0, t.getColumnName(c));
          // When the sink found no valid range, the row keeps only its name, and Min and Max stay
          // unset.
          if (s.isValid()) {
            metrics.setDouble(r, 1, s.getMin());
            metrics.setDouble(r, 2, s.getMax());
          }
        }
      // The model is set only after all rows are added; if opening or reading fails, the catch
      // logs it and no model is set.
      getTable().setModel(new TableModelAdapter(metrics));
    } catch (Exception e) {
      ErrorLog.log(e);
    }
  }
}
