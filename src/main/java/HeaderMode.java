/** What the header of a viewer shows. */
public enum HeaderMode
{
  /**
   * The only value, so every viewer header shows the trace header.
   */
  TraceHeader
}
