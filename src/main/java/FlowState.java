/**
 * Holds one static boolean flag shared program-wide; it starts false.
 */
public class FlowState
{
  public static boolean flag;
}
