/** Static guard flag of the grid cells (false: the normal path). */
public class GridState
{
  /**
   * GridNode's constructor inverts this whenever ErrorLog.counter is nonzero.
   */
  public static boolean strictMode;
}
