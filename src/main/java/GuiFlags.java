/** A guard flag (0: the normal path). */
public class GuiFlags
{
  /**
   * Starts at 0, so the normal path runs until something sets it.
   */
  public static int mode = 0;
}
