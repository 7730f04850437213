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

  public static java.util.ArrayList<String> getEntries(String key)
  {
    return entries.computeIfAbsent(key, k -> new java.util.ArrayList<>());
  }

  /** Keeps the named column's values (not the missing ones) in the main and auxiliary tables within [min, max]. */
  public static void update(String column, double min, double max)
  {
    for (DataTable t : new DataTable[] { AppContext.getInstance().getMainTable(), AppContext.getInstance().getAuxiliaryTable() })
    {
      int c = t.getColumnIndex(column);
      for (int r = 0; c >= 0 && r < t.getRowCount(); r++)
        if (!t.isMissing(r, c)) t.setDouble(r, c, Math.max(min, Math.min(max, t.getDouble(r, c))));
    }
  }

  /** Whether writing the column would overwrite one: it exists in the main (primary) or auxiliary (secondary) table. */
  public static boolean needsConfirmation(String column, boolean primary, boolean secondary)
  {
    return primary && AppContext.getInstance().getMainTable().hasColumn(column)
        || secondary && AppContext.getInstance().getAuxiliaryTable().hasColumn(column);
  }
}
