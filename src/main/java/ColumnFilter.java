/**
 * Smooths a table column with a running mean over width rows (width 1 leaves it as it is); missing
 * cells are neither used nor changed.
 */
public class ColumnFilter
{
  public int width = 1;

  public void apply(DataTable table, String name)
  {
    int col = table.getColumnIndex(name), n = table.getRowCount();
    double[] v = new double[n];
    // The values are copied first, so every mean uses unsmoothed values and not ones already
    // replaced in this pass.
    for (int r = 0; r < n; r++) v[r] = table.getDouble(r, col);
    for (int r = 0; r < n; r++)
    {
      if (table.isMissing(r, col)) continue;
      double sum = 0;
      int count = 0;
      // The window is r ± width/2, clipped to the table. An even width acts as the next odd one:
      // width 4 spans 5 rows.
      for (int k = Math.max(0, r - width / 2); k <= Math.min(n - 1, r + width / 2); k++)
        if (!table.isMissing(k, col))
        {
          sum += v[k];
          count++;
        }
      // count is at least 1, because row r itself is not missing.
      table.setDouble(r, col, sum / count);
    }
  }
}
