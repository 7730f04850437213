import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

/**
 * A message buffer: begin a message, set its mode, put values; getSpeed is how long, in seconds,
 * the last message took to fill.
 * Also a 2-D grid, drawn as a Layer: cell (i, j) lies at the projector's origin + (i * cellX,
 * j * cellY). Samples are summed into cells (addSample, setValues); fit makes the grid of
 * cell means, fills empty cells up to the limit and smooths; interpolate reads it back.
 */
public class Buffer implements Layer
{
  public Projector projector = new Projector();
  /** The fitted grid; getValues() is the grid shown (fit copies the fitted one into it). */
  public float[][] grid = new float[0][0];
  /**
   * In the sized constructor values and grid are separate arrays; fit copies the rows of grid into
   * values.
   */
  protected float[][] values = grid;
  /**
   * sums and weights must have the grid's shape, and only the sized constructor makes them so.
   */
  protected double[][] sums = new double[0][0], weights = sums;
  protected double limit = Double.MAX_VALUE;
  protected boolean fill = true;

  public Buffer() { }

  public Buffer(Projector projector) { this.projector = projector; }

  public Buffer(Projector projector, int rows, int columns)
  {
    this.projector = projector;
    grid = new float[rows][columns];
    values = new float[rows][columns];
    sums = new double[rows][columns];
    weights = new double[rows][columns];
  }

  public int rows() { return grid.length; }

  public int columns() { return grid.length == 0 ? 0 : grid[0].length; }

  public float[][] getValues() { return values; }

  public double getX(int i, int j) { return projector.toChartX(i, j); }

  public double getY(int i, int j) { return projector.toChartY(i, j); }

  public double getCellWidth() { return projector.cellX; }

  public double getCellHeight() { return projector.cellY; }

  /** Clears the sums. */
  public void reset()
  {
    for (int i = 0; i < rows(); i++)
    {
      java.util.Arrays.fill(sums[i], 0);
      java.util.Arrays.fill(weights[i], 0);
    }
  }

  /** Adds value a over b (weight w) to cell (i, j): the cell's mean is the sum of w*a over that of w*b. */
  public void setValues(int i, int j, float a, float b, float w)
  {
    // Cells outside the grid are ignored without notice.
    if (i < 0 || j < 0 || i >= rows() || j >= columns()) return;
    sums[i][j] += w * a;
    weights[i][j] += w * b;
  }

  /** Adds value v with error e (weight 1 / (1 + e): ContactGraph's seeds have 0, the tables' samples 1) to the cell nearest (x, y). */
  public void addSample(double x, double y, float v, float e)
  {
    // An error of 0 gives weight 1; an error of 1 gives 0.5.
    float w = 1 / (1 + e);
    // The nearest cell by rounding: a sample 1.6 cells past the origin goes to cell 2.
    int i = (int) Math.round((x - projector.originX) / projector.cellX);
    int j = (int) Math.round((y - projector.originY) / projector.cellY);
    setValues(i, j, v, 1, w);
  }

  /** How far (in cells) fit fills empty cells from the filled ones, and whether it fills at all. */
  public void setLimit(double cells, boolean fill)
  {
    limit = cells;
    this.fill = fill;
  }

  /** Makes the grid of cell means, fills empty cells up to the limit, then smooths it passes times. */
  public void fit(int passes)
  {
    int n = rows(), m = columns();
    boolean[][] set = new boolean[n][m];
    for (int i = 0; i < n; i++)
      for (int j = 0; j < m; j++)
        if (set[i][j] = weights[i][j] != 0) grid[i][j] = (float) (sums[i][j] / weights[i][j]);
    // Each pass grows the filled area by one cell; n + m passes reach every cell, so the limit is
    // capped there.
    for (int k = 0; fill && k < Math.min(limit, n + m); k++)
    {
      boolean[][] next = new boolean[n][m];
      for (int i = 0; i < n; i++)
        for (int j = 0; j < m; j++)
        {
          double sum = 0;
          int count = 0;
          // Set cells skip the neighbour scan and keep their own mean.
          for (int a = Math.max(0, i - 1); !set[i][j] && a <= Math.min(n - 1, i + 1); a++)
            for (int b = Math.max(0, j - 1); b <= Math.min(m - 1, j + 1); b++)
              if (set[a][b]) { sum += grid[a][b]; count++; }
          // A new cell takes the mean of the neighbours set before this pass, so the order in
          // which cells are visited doesn't change the result.
          if (next[i][j] = set[i][j] || count > 0) grid[i][j] = set[i][j] ? grid[i][j] : (float) (sum / count);
        }
      // Cells that no pass reaches stay unset and keep whatever grid held.
      set = next;
    }
    for (int k = 0; k < passes; k++)
      new BoxBlur().blur(grid, 1);
    for (int i = 0; i < n; i++)
      values[i] = grid[i].clone();
  }

  /** The fitted grid at (x, y), bilinear between the four cells around it. */
  public float interpolate(double x, double y)
  {
    // Points outside the grid are clamped to the nearest edge cell.
    double u = Math.max(0, Math.min(rows() - 1, (x - projector.originX) / projector.cellX));
    double v = Math.max(0, Math.min(columns() - 1, (y - projector.originY) / projector.cellY));
    // i stops at rows - 2 so that i + 1 stays in range; on the last row du reaches 1 and only row
    // i + 1 is read.
    int i = Math.min((int) u, Math.max(0, rows() - 2)), j = Math.min((int) v, Math.max(0, columns() - 2));
    double du = Math.min(1, u - i), dv = Math.min(1, v - j);
    // Keeps a grid of one row or column in range.
    int i1 = Math.min(i + 1, rows() - 1), j1 = Math.min(j + 1, columns() - 1);
    return (float) ((1 - du) * ((1 - dv) * grid[i][j] + dv * grid[i][j1]) + du * ((1 - dv) * grid[i1][j] + dv * grid[i1][j1]));
  }

  public boolean isIndexHidden(int id) { return false; }

  public int getPriority(int id) { return 0; }

  /** Fills one rectangle per cell, coloured by its shown value. */
  public void draw(ChartRenderer r, int id)
  {
    ViewBounds v = r.viewport;
    // Truncated and then widened by one pixel, so neighbouring rectangles overlap instead of
    // leaving gaps.
    int w = 1 + (int) Math.abs(v.getScaleX() * projector.cellX), h = 1 + (int) Math.abs(v.getScaleY() * projector.cellY);
    for (int i = 0; r.pass == 0 && i < rows(); i++)
      for (int j = 0; j < columns(); j++)
      {
        r.graphics.setColor(r.colorMap.colorFor(values[i][j]));
        r.graphics.fillRect((int) (v.getScaleX() * (getX(i, j) - projector.cellX / 2) + v.getOffsetX()),
          (int) Math.min(v.getScaleY() * (getY(i, j) - projector.cellY / 2), v.getScaleY() * (getY(i, j) + projector.cellY / 2) ) + (int) v.getOffsetY(), w, h);
      }
  }

  public void extendRange(BoundsSink x, BoundsSink y, int id)
  {
    // An empty grid adds nothing.
    if (rows() == 0) return;
    // The x range is read along column 0 and the y range along row 0.
    x.include(getX(0, 0) - projector.cellX / 2);
    x.include(getX(rows() - 1, 0) + projector.cellX / 2);
    y.include(getY(0, 0) - projector.cellY / 2);
    y.include(getY(0, columns() - 1) + projector.cellY / 2);
  }

  public void collectRange(BoundsSink sink, int id)
  {
    for (float[] row : values)
      for (float f : row) sink.include(f);
  }

  protected final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
  protected final DataOutputStream out = new DataOutputStream(bytes);
  protected long start, last;

  /**
   * Clears the bytes only; the timestamps stay until begin.
   */
  public void clear() { bytes.reset(); }

  public void begin() { start = last = System.nanoTime(); }

  public void setMode(int mode) throws Exception { putInt(mode); }

  public void putInt(int v) throws Exception
  {
    out.writeInt(v);
    last = System.nanoTime();
  }

  public void putFloat(float v) throws Exception
  {
    out.writeFloat(v);
    last = System.nanoTime();
  }

  /**
   * Seconds from begin to the last put; 0 if nothing was put since begin.
   */
  public double getSpeed() { return 1e-9 * (last - start); }

  public byte[] toBytes() { return bytes.toByteArray(); }
}
