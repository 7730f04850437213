/** The curve's velocity limits and values, written into the table, one column each. */
public class CurveParams
{
  public double[] limits = new double[3], values = new double[3];

  public void apply(DataTable t, ProgressListener listener)
  {
    // Entry i of each array goes to the column with suffix i, from limit0 and value0 to limit2 and
    // value2.
    for (int i = 0; i < 3; i++)
    {
      FitParams.put(t, "limit" + i, limits[i]);
      FitParams.put(t, "value" + i, values[i]);
    }
  }
}
