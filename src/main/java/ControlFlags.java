/** Guard flag of the grid dataset (never set). */
public class ControlFlags
{
  /**
   * Static, so one value is shared by every user of the class.
   */
  public static int guard;
}
