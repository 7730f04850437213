/** Its static guard flag (0: the normal path). */
public class ParameterPanel
{
  public static int mode = 0;
}
