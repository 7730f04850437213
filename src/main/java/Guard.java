/** A static guard flag (0: the normal path). */
public class Guard
{
  /**
   * Starts at 0, so the normal path runs until something sets it.
   */
  public static int state = 0;
}
