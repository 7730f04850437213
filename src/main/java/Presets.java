/** The zone presets; ZoneConfig sets zones up with the first. */
public enum Presets
{
  Default;

  /**
   * Throws ArrayIndexOutOfBoundsException for any i other than 0, since Default is the only
   * constant.
   */
  public static Presets byIndex(int i) { return values()[i]; }
}
