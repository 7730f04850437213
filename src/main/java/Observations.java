/**
 * A table of observations: float columns of equal length.
 */
public class Observations
{
  /**
   * One array per column, each indexed by row.
   */
  protected final float[][] columns;

  public Observations(float[][] columns) { this.columns = columns; }

  protected java.io.DataOutputStream out;
  protected int width;
  protected String[] names = new String[0];

  /**
   * Writes observations to the file at path instead: the name, the column names, the width,
   * then each written row's values, as floats (width 4) or doubles (width 8).
   */
  public Observations(String path, String name, DataTable table, int width) throws java.io.IOException
  {
    // Writer mode keeps no values in memory, so size() gives 0 here.
    this.columns = new float[0][];
    this.width = width;
    out = new java.io.DataOutputStream(new java.io.BufferedOutputStream(new java.io.FileOutputStream(path)));
    out.writeUTF(name);
    out.writeInt(table.getColumnCount());
    for (int c = 0; c < table.getColumnCount(); c++)
      out.writeUTF(table.getColumnName(c));
    // Only width 8 writes doubles; write() writes every other width as 4-byte floats.
    out.writeInt(width);
  }

  /** Reads the observations written to the file at path. */
  public Observations(String path, String name) throws java.io.IOException
  {
    // Reads the whole file into memory, then the header the writer constructor laid down: the
    // stored name (read and dropped), the column names and the width.
    java.io.DataInputStream in = new java.io.DataInputStream(new java.io.ByteArrayInputStream(java.nio.file.Files.readAllBytes(java.nio.file.Path.of(path))));
    in.readUTF();
    names = new String[in.readInt()];
    for (int c = 0; c < names.length; c++)
      names[c] = in.readUTF();
    width = in.readInt();
    // The row count is the bytes left divided by the bytes per row, e.g. 3 columns of width 4 with
    // 120 bytes left give 10 rows; bytes of a partial last row are not read.
    float[][] values = new float[names.length][names.length == 0 ? 0 : in.available() / (width * names.length)];
    for (int r = 0; names.length > 0 && r < values[0].length; r++)
      for (int c = 0; c < names.length; c++)
        values[c][r] = width == 8 ? (float) in.readDouble() : in.readFloat();
    columns = values;
  }

  public int columnIndex(String name) { return java.util.Arrays.asList(names).indexOf(name); }

  /**
   * Appends each row's values in column order, the row-major layout the reader expects, with as
   * many values per row as the header has names.
   */
  public void write(DataTable table) throws java.io.IOException
  {
    for (int r = 0; r < table.getRowCount(); r++)
      for (int c = 0; c < table.getColumnCount(); c++)
        if (width == 8) out.writeDouble(table.getDouble(r, c));
        else out.writeFloat(table.getFloat(r, c));
  }

  public void close(java.util.logging.Logger log) throws java.io.IOException
  {
    out.close();
  }

  public int size() { return columns.length == 0 ? 0 : columns[0].length; }

  public float getFloat(long row, int col) { return columns[col][(int) row]; }

  /**
   * The cast truncates the stored float toward zero.
   */
  public int getInt(long row, int col) { return (int) columns[col][(int) row]; }
}
