/**
 * The names of the tables' per-layer columns: a stem and the layer number
 * (DerivedColumns' ColumnKeys.rangeKey/offsetKey/scaleKey are these).
 */
public class ColumnNames
{
  /**
   * Each name is a stem followed by the decimal number, e.g. rangeColumn(3) is "range3". Changing
   * a stem changes the names the columns are stored and found under.
   */
  public static String rangeColumn(int layer) { return "range" + layer; }

  public static String offsetColumn(int layer) { return "offset" + layer; }

  public static String scaleColumn(int layer) { return "scale" + layer; }

  /** The elevation column of surface i (0: the ground surface). */
  public static String get(int i) { return "elevation" + i; }

  public static String capColumn(int level) { return "cap" + level; }

  public static String gapColumn(int level) { return "gap" + level; }

  public static String baseColumn(int level) { return "base" + level; }

  public static String extraColumn(int level) { return "extra" + level; }

  public static String maxColumn(int level) { return "max" + level; }

  public static String minColumn(int level) { return "min" + level; }

  public static String levelColumn(int level) { return "level" + level; }
}
