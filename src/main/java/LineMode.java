/** How a chart's curves are drawn: Normal, solid lines (the one mode the program names). */
public enum LineMode
{
  /**
   * As the first and only constant, its ordinal is 0.
   */
  Normal
}
