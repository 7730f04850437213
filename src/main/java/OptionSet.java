/** The options that SettingsPanel3 holds for its owner. */
public class OptionSet
{
}
