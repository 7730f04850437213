/** A guard flag (false: the normal path). */
public class UiFlags
{
  /**
   * Public and mutable, and it starts false, so the normal path applies until something sets it.
   */
  public static boolean toggle = false;
}
