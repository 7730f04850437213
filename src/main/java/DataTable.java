import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.ArrayList;

/**
 * A table of named columns of a ColumnType and rows of cells, read and written by type.
 * A cell never set is missing (MISSING in a numeric column, "" in a Text column).
 * One name per member: callers' rowCount/columnIndex/findColumn/indexOf/getValue/valueAt/
 * setValue/setString/saveTo are getRowCount/getColumnIndex/getDouble/setDouble/setText/writeTo.
 * Rows are long so that record tables' long row numbers fit too.
 */
public class DataTable
{
  /** The value of a missing numeric cell. */
  public static final double MISSING = -9999.0;

  protected String name = "";
  protected ArrayList<String> columnNames = new ArrayList<String>();
  protected ArrayList<ColumnType> columnTypes = new ArrayList<ColumnType>();
  protected ArrayList<ArrayList<Object>> columns = new ArrayList<ArrayList<Object>>();
  protected int rowCount = 0;

  public String getName() { return name; }

  /** What the names of this table's key columns start with. */
  public String prefix = "";

  public String getPrefix() { return prefix; }

  public void setName(String name) { this.name = name; }

  public int getRowCount() { return rowCount; }

  public int getColumnCount() { return columns.size(); }

  public String getColumnName(int col) { return columnNames.get(col); }

  public ColumnType getColumnType(int col) { return columnTypes.get(col); }

  /** The first column of this name, or -1. */
  public int getColumnIndex(String name) { return columnNames.indexOf(name); }

  public boolean hasColumn(String name) { return columnNames.contains(name); }

  /** The index of the column of this name; appended first, every cell missing, where there is none. */
  public int addColumn(String name, ColumnType type)
  {
    // An existing name returns its index, and the given type is then ignored.
    if (hasColumn(name)) return getColumnIndex(name);
    ArrayList<Object> cells = new ArrayList<Object>();
    for (int i = 0; i < rowCount; i++)
      cells.add(empty(type));
    columnNames.add(name);
    columnTypes.add(type);
    columns.add(cells);
    return columns.size() - 1;
  }

  /** Appends a row, every cell missing; returns its index. */
  public int addRow()
  {
    for (int c = 0; c < columns.size(); c++)
      columns.get(c).add(empty(columnTypes.get(c)));
    // Returns the count before the increment, which is the new row's index.
    return rowCount++;
  }

  /** Drops every row; the columns stay. */
  public void clear(boolean all)
  {
    for (ArrayList<Object> cells : columns)
      cells.clear();
    rowCount = 0;
  }

  protected static Object empty(ColumnType type) { return type == ColumnType.Text ? "" : (Object) MISSING; }

  /**
   * Cells sit in int-indexed lists, so the long row is cast to int.
   */
  protected Object cell(long row, int col) { return columns.get(col).get((int) row); }

  /** A numeric cell's value; a Text cell parsed, MISSING when it is no number. */
  public double getDouble(long row, int col)
  {
    Object v = cell(row, col);
    if (v instanceof Double) return (Double) v;
    // A Text cell; blank or non-numeric text gives MISSING.
    try { return Double.parseDouble(((String) v).trim()); }
    catch (Exception e) { return MISSING; }
  }

  public float getFloat(long row, int col) { return (float) getDouble(row, col); }

  public int getInt(long row, int col) { return (int) getDouble(row, col); }

  public String getText(long row, int col)
  {
    Object v = cell(row, col);
    if (v instanceof String) return (String) v;
    ColumnType t = columnTypes.get(col);
    // Int and Short cells print without a fraction, e.g. 3.0 prints as 3.
    return t == ColumnType.Int || t == ColumnType.Short ? Integer.toString(((Double) v).intValue()) : v.toString();
  }

  /** Sets a cell, cut to the column's type (an Int column keeps the whole part). */
  public void setDouble(long row, int col, double value)
  {
    ColumnType t = columnTypes.get(col);
    Object v = value;
    // The cast cuts toward zero: 2.7 gives 2 and -2.7 gives -2; MISSING (-9999.0) stays -9999.0.
    if (t == ColumnType.Int || t == ColumnType.Short) v = (double) (int) value;
    else if (t == ColumnType.Float) v = (double) (float) value;
    else if (t == ColumnType.Text) v = Double.toString(value);
    columns.get(col).set((int) row, v);
  }

  /** Sets every cell of the column. */
  public void fillColumn(int col, double value)
  {
    for (int r = 0; r < rowCount; r++) setDouble(r, col, value);
  }

  public void setFloat(long row, int col, float value) { setDouble(row, col, value); }

  public void setInt(long row, int col, int value) { setDouble(row, col, value); }

  /** Sets a cell from text: kept in a Text column, parsed in another (MISSING if no number). */
  public void setText(long row, int col, String text)
  {
    if (columnTypes.get(col) == ColumnType.Text)
    {
      // null is stored as "" so the cell reads as missing.
      columns.get(col).set((int) row, text == null ? "" : text);
      return;
    }
    double v;
    try { v = Double.parseDouble(text.trim()); }
    catch (Exception e) { v = MISSING; }
    setDouble(row, col, v);
  }

  public boolean isMissing(long row, int col)
  {
    Object v = cell(row, col);
    // A numeric cell is missing only when exactly -9999.0. A Text cell is missing only when empty,
    // so whitespace counts as a value.
    return v instanceof String ? ((String) v).isEmpty() : (Double) v == MISSING;
  }

  public boolean hasValue(long row, int col) { return !isMissing(row, col); }

  /** Puts the column's values that are not missing into the sink. */
  public void findRange(String column, BoundsSink sink)
  {
    int c = getColumnIndex(column);
    for (int r = 0; r < rowCount; r++)
      if (hasValue(r, c)) sink.include(getDouble(r, c));
  }

  /** Writes the table as text: a line of column names, then one line per row, tab-separated; a failed write throws. */
  public void writeTo(String path)
  {
    try (BufferedWriter w = new BufferedWriter(new FileWriter(path)))
    {
      // Names and cells are written as they are; a tab or line break inside one shifts the
      // columns.
      w.write(String.join("\t", columnNames));
      w.newLine();
      for (int r = 0; r < rowCount; r++)
      {
        for (int c = 0; c < columns.size(); c++)
        {
          if (c > 0) w.write('\t');
          w.write(getText(r, c));
        }
        w.newLine();
      }
    }
    catch (java.io.IOException e)
    {
      // Wrapped so callers need not handle a checked exception.
      throw new java.io.UncheckedIOException(e);
    }
  }
}
