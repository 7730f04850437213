/**
 * Holds one static boolean guard flag shared program-wide; starts false.
 */
public class Globals
{
  public static boolean guard;
}
