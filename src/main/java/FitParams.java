/** The NMO fit's start velocity and step, written into the table as two columns of that value. */
public class FitParams
{
  public double startValue, stepValue;

  public void apply(DataTable t, ProgressListener listener)
  {
    // The listener is not read.
    put(t, "startValue", startValue);
    put(t, "stepValue", stepValue);
  }

  /** Fills column name (made as Double if missing) with v. */
  static void put(DataTable t, String name, double v)
  {
    // A missing column is added as Double; every row gets v.
    t.fillColumn(t.hasColumn(name) ? t.getColumnIndex(name) : t.addColumn(name, ColumnType.Double), v);
  }
}
