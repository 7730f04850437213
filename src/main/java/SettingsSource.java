/**
 * The settings that the settings pages edit.
 */
public class SettingsSource
{
  public static boolean debugMode = false;
  public static boolean altFlow = false;

  public ColumnSet columnSet = new ColumnSet();

  /** SettingsPanel5's values: the data, statics file and period, the value, save flag, method (from 1) and limit. */
  public String dataValue = "", staticsValue = "";
  /**
   * choiceIndex is 1-based because SettingsPanel5.apply() stores the selected index plus 1.
   */
  public int periodValue, choiceIndex = 1, limitValue;
  public float fieldValue = 25;
  public boolean saveSelected;
}
