public class AppFlags
{
  public static boolean state = false;
  public static boolean branchFlag = false;
}
