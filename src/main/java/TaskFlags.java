/**
 * Holds one public static flag, false until some code sets it.
 */
public class TaskFlags
{
  public static boolean flag;
}
