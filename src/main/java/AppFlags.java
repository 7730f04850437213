public class AppFlags
{
  public static boolean state = false;
}
