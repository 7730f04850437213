/**
 * The settings that the settings pages edit.
 */
public class SettingsSource
{
  public static boolean debugMode = false;
  public static boolean altFlow = false;

  public ColumnSet columnSet = new ColumnSet();
}
