/** The kind of a zone (ZoneRecord); a new zone has none. */
public enum ZoneKind
{
  /**
   * Nothing is the kind the ZoneRecord constructor assigns.
   */
  Nothing
}
