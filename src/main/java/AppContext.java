/**
 * The program's one context object.
 */
public class AppContext
{
  public static boolean toggleState = false;
  public static boolean toggled = false;
}
