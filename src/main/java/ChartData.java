/** Guard flag of the field comparators (never set). */
public class ChartData
{
  /**
   * A static boolean, so it reads false until something assigns it.
   */
  public static boolean errorState;
}
