/** Its static guard flag (false: the normal path). */
public class ToolState
{
  /**
   * Static, so a single flag is shared by every user of the class. It starts false.
   */
  public static boolean stopped = false;
}
