/**
 * A table of observations: float columns of equal length.
 */
public class Observations
{
  protected final float[][] columns;

  public Observations(float[][] columns) { this.columns = columns; }

  protected java.io.DataOutputStream out;
  protected int width;

  /**
   * Writes observations to the file at path instead: the name, the column count and names,
   * then each appended row's values, as floats (width 4) or doubles (width 8).
   */
  public Observations(String path, String name, DataTable table, int width) throws java.io.IOException
  {
    this.columns = new float[0][];
    this.width = width;
    out = new java.io.DataOutputStream(new java.io.BufferedOutputStream(new java.io.FileOutputStream(path)));
    out.writeUTF(name);
    out.writeInt(table.getColumnCount());
    for (int c = 0; c < table.getColumnCount(); c++)
      out.writeUTF(table.getColumnName(c));
  }

  public void append(DataTable table) throws java.io.IOException
  {
    for (int r = 0; r < table.getRowCount(); r++)
      for (int c = 0; c < table.getColumnCount(); c++)
        if (width == 8) out.writeDouble(table.getDouble(r, c));
        else out.writeFloat(table.getFloat(r, c));
  }

  public void finish(java.util.logging.Logger log) throws java.io.IOException
  {
    out.close();
  }

  public int size() { return columns.length == 0 ? 0 : columns[0].length; }

  public float getFloat(long row, int col) { return columns[col][(int) row]; }

  public int getInt(long row, int col) { return (int) columns[col][(int) row]; }
}
