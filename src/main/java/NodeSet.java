import java.util.ArrayList;

/**
 * One side of the pairs ContactGraph links (the nodes of the main or of the auxiliary table): per
 * node its id (index), position u, v and whether it is significant (its values at every level
 * present and within the limit). data is the table; its column Options2.levelName(i) holds the
 * nodes' values at level i (1..count). queryEnabled/allEnabled are the model's settings.
 */
public class NodeSet
{
  public final DataTable data;
  protected final int[] columns;
  protected final int count;
  public double limit = Double.MAX_VALUE;
  public boolean queryEnabled, allEnabled;
  public final ArrayList<Integer> index = new ArrayList<>();
  public double[] u, v;
  public boolean[] significant;

  /** columns: the id, x and y columns of the table. */
  public NodeSet(DataTable table, int[] columns, int count)
  {
    data = table;
    this.columns = columns;
    this.count = count;
    // Fills index, u, v and significant straight away, so they exist before any other call.
    update(false);
  }

  /** The mean of the values at level i. */
  public double position(int i)
  {
    double sum = 0;
    int n = 0, c = data.getColumnIndex(Options2.levelName(i));
    // Returns 0 for an absent level column and for a level with no values.
    for (int r = 0; c >= 0 && r < data.getRowCount(); r++)
      if (!data.isMissing(r, c)) { sum += data.getDouble(r, c); n++; }
    return n == 0 ? 0 : sum / n;
  }

  /** Adds delta to the values at level i. */
  public void shift(int i, double delta)
  {
    int c = data.getColumnIndex(Options2.levelName(i));
    // Missing values stay missing. An absent column changes nothing.
    for (int r = 0; c >= 0 && r < data.getRowCount(); r++)
      if (!data.isMissing(r, c)) data.setDouble(r, c, data.getDouble(r, c) + delta);
  }

  /** Reads the nodes from the table. */
  public void update(boolean useBins)
  {
    int n = data.getRowCount();
    index.clear();
    // The arrays are replaced, not resized, so entry r matches table row r after each update.
    u = new double[n];
    v = new double[n];
    significant = new boolean[n];
    for (int r = 0; r < n; r++)
    {
      index.add(data.getInt(r, columns[0]));
      u[r] = data.getDouble(r, columns[1]);
      v[r] = data.getDouble(r, columns[2]);
      significant[r] = true;
      for (int i = 1; i <= count; i++)
      {
        int c = data.getColumnIndex(Options2.levelName(i));
        // A node is significant only if every level 1..count has a column and a value with
        // magnitude at most limit. With count 0, every node is significant.
        significant[r] &= c >= 0 && !data.isMissing(r, c) && Math.abs(data.getDouble(r, c)) <= limit;
      }
    }
  }

  /** Blanks the values at level mode (0: every level) of the nodes that are not significant, unless usePicked. */
  public void apply(int mode, boolean usePicked)
  {
    // Only rows known at the last update are considered.
    for (int i = 1; !usePicked && i <= count; i++)
    {
      int c = data.getColumnIndex(Options2.levelName(i));
      for (int r = 0; c >= 0 && (mode == 0 || mode == i) && r < significant.length; r++)
        if (!significant[r]) data.setDouble(r, c, DataTable.MISSING);
    }
  }
}
