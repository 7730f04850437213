/**
 * Where a background task stands.
 */
public enum Status
{
  /**
   * Declaration order fixes ordinal() and compareTo(), so reordering changes both.
   */
  Pending, Running, Done, Failed
}
