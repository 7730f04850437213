import java.util.Arrays;

/**
 * The column values of one Record, by column index; a column not yet set reads 0.
 */
public class Cell
{
  protected double[] values = new double[0];
  /** The columns set since the record was made. */
  protected final java.util.BitSet changed = new java.util.BitSet();

  /**
   * Columns beyond the array read 0, the same as a stored 0.
   */
  public double getDouble(int i) { return i < values.length ? values[i] : 0; }

  public float getFloat(int i) { return (float) getDouble(i); }

  public int getInt(int i) { return (int) getDouble(i); }

  public long getLong(int i) { return (long) getDouble(i); }

  public boolean getBoolean(int i) { return getDouble(i) != 0; }

  public String getText(int i)
  {
    double v = getDouble(i);
    // Whole values print without a decimal point: 3.0 gives "3", while 2.5 stays "2.5".
    return v == (long) v ? Long.toString((long) v) : Double.toString(v);
  }

  public void set(int i, double v)
  {
    // Grows to exactly i + 1 entries, so setting column 9 first gives ten.
    if (i >= values.length) values = Arrays.copyOf(values, i + 1);
    values[i] = v;
    changed.set(i);
  }

  public boolean hasChanged(int i) { return changed.get(i); }
}
