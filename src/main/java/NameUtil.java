/**
 * Checks the names users give.
 */
public class NameUtil
{
  /** A name is valid when it is not blank and has no blank at either end. */
  public static boolean isValid(String name) { return name != null && !name.isBlank() && name.trim().equals(name); }
}
