/** Guard flag of the histogram file (never set). */
public class Accumulator3
{
  public static boolean branchFlag;
  public static boolean flag;

  /** The zone set up last (ZoneConfig): its preset, value and inside/outside policy. */
  public static Presets preset;
  public static double value;
  public static MissingPolicy policy;

  public static void setup(Presets p, double v, MissingPolicy m)
  {
    preset = p;
    value = v;
    policy = m;
  }

  /** The lists of names kept under a key (a settings page sorts its list on reset). */
  protected static final java.util.HashMap<String, java.util.ArrayList<String>> entries = new java.util.HashMap<>();

  /** Clears the cache of lists. */
  public static void reset() { entries.clear(); }

  public static java.util.ArrayList<String> getEntries(String key)
  {
    // Returns the stored list itself, made empty on first ask, so a caller's changes stay until
    // reset.
    return entries.computeIfAbsent(key, k -> new java.util.ArrayList<>());
  }

  /** Keeps the named column's values (not the missing ones) in the main and auxiliary tables within [min, max]. */
  public static void update(String column, double min, double max)
  {
    for (DataTable t : new DataTable[] { AppContext.getInstance().getMainTable(), AppContext.getInstance().getAuxiliaryTable() })
    {
      int c = t.getColumnIndex(column);
      // A table lacking the column (index below 0) is skipped.
      for (int r = 0; c >= 0 && r < t.getRowCount(); r++)
        if (!t.isMissing(r, c)) t.setDouble(r, c, Math.max(min, Math.min(max, t.getDouble(r, c))));
    }
  }

  /** Whether writing the column would overwrite one: it exists in the main (primary) or auxiliary (secondary) table. */
  public static boolean needsConfirmation(String column, boolean primary, boolean secondary)
  {
    // && binds tighter than ||, so each table is checked only when its flag is set.
    return primary && AppContext.getInstance().getMainTable().hasColumn(column)
        || secondary && AppContext.getInstance().getAuxiliaryTable().hasColumn(column);
  }

  /** The grids made by name; create(name) finds one (null if none). */
  protected static final java.util.HashMap<String, Buffer> grids = new java.util.HashMap<>();

  /** The cells of the grids accumulate makes; a new one (ContactGraph's scale) drops the grids made so far. */
  protected static Projector cells = new Projector();

  /**
   * Grids made with the old cells are dropped, so accumulate makes them again with the new ones.
   */
  public static void prepare(Projector p)
  {
    cells = p;
    grids.clear();
  }

  /**
   * Sums the named column of the auxiliary table a and the main table b, at each row's x, y (the
   * columns of AppContext's second and first options), into the grid of that name, and fits it.
   */
  public Buffer accumulate(DataTable a, DataTable b, String column)
  {
    Buffer g = create(cells.cellX, cells.cellY, column, false);
    // A reused grid is cleared first, so sums of an earlier call are not added to.
    g.reset();
    // xy[k] pairs with t[k]: the auxiliary table a uses the second options, the main table b the
    // first; entries 1 and 2 are the x and y columns.
    int[][] xy = { AppContext.getInstance().getSecondOptions(), AppContext.getInstance().getFirstOptions() };
    DataTable[] t = { a, b };
    for (int k = 0; k < 2; k++)
      for (int r = 0, c = t[k].getColumnIndex(column); c >= 0 && r < t[k].getRowCount(); r++)
        if (!t[k].isMissing(r, c)) g.addSample(t[k].getDouble(r, xy[k][1]), t[k].getDouble(r, xy[k][2]), t[k].getFloat(r, c), 1);
    g.fit(0);
    return g;
  }

  public static Buffer create(String name) { return grids.get(name); }

  /**
   * The named grid; a new one (cells of width by height over the area of the current grid,
   * AppContext.getBuffer()) when there is none or fresh is set.
   */
  public static Buffer create(double width, double height, String name, boolean fresh)
  {
    // fresh replaces the stored grid of that name.
    if (grids.containsKey(name) && !fresh) return grids.get(name);
    Buffer area = AppContext.getInstance().getBuffer();
    Projector p = new Projector();
    p.originX = area.projector.originX;
    p.originY = area.projector.originY;
    p.cellX = width;
    p.cellY = height;
    // Cells so the new grid spans the current one: 11 rows of cell 10 at width 20 give 1 + 10 * 10
    // / 20 = 6, the cast truncating. Rows go with cellX, columns with cellY.
    Buffer b = new Buffer(p, 1 + (int) ((area.rows() - 1) * area.projector.cellX / width), 1 + (int) ((area.columns() - 1) * area.projector.cellY / height));
    grids.put(name, b);
    return b;
  }
}
