/** A static flag that only picks a dead branch (false: the normal path). */
public class Flags2
{
  public static boolean flowFlag;
}
