import javax.swing.JComboBox;

/**
 * Names of the columns a user picks.
 */
public class Options2
{
  /** The column chosen in the field. */
  public static String getColumnName(JComboBox<String> field) { return (String) field.getSelectedItem(); }

  /** The mode in which ProjectStore.openTable reads a table. */
  public static final int defaultMode = 0;

  /** The name of option (ply) i, 1..Params.maxPly: its number. */
  public static String getOptionName(int i) { return Integer.toString(i); }

  /** The names of the grids of layer i and horizon i of the layered model (GridBuilder). */
  public static String layerName(int i) { return "layer" + i; }

  /**
   * horizonName(2) gives "horizon2"; layer and horizon names for the same i differ only in prefix.
   */
  public static String horizonName(int i) { return "horizon" + i; }

  /** The columns SimulationMenu reads per surface/layer i (level: ColumnNames.levelColumn) and writes its results to. */
  public static String levelName(int i) { return ColumnNames.levelColumn(i); }

  /**
   * Names are prefix plus i with no padding, e.g. "depth12".
   */
  public static String depthName(int i) { return "depth" + i; }

  /**
   * e.g. widthName(0) gives "width0".
   */
  public static String widthName(int i) { return "width" + i; }

  /**
   * e.g. resultName(3) gives "result3".
   */
  public static String resultName(int i) { return "result" + i; }

  /** The view types a NodeSelection offers: a table as text or in a table view. */
  public static final String TEXT_TYPE = "Text", CHART_TYPE = "Chart";
}
