/** The flag that a FlagLabel shows. */
public enum FlagColor
{
  /**
   * None clears the icon of a FlagLabel.
   */
  None, RedFlag, GreenFlag, YellowFlag, BlueFlag
}
