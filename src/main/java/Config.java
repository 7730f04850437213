/** Static guard flag of the model builder (false: the normal path). */
public class Config
{
  public static boolean flag;
}
