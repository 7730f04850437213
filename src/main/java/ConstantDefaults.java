/** Guard flag of the file formats (never set). */
public class ConstantDefaults
{
  /**
   * An unset static boolean, so it is false.
   */
  public static boolean flowFlag;
}
