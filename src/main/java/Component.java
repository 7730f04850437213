/** A guard counter (TabPanel); not java.awt.Component, which its users import by name. */
public class Component
{
  /**
   * Static and shared by every user, starting at 0.
   */
  public static int count = 0;
}
