/** Guard flag of the views (never set). */
public class ViewFlags
{
  /**
   * Static, so it is shared by every view, and it defaults to false.
   */
  public static boolean flag;
}
