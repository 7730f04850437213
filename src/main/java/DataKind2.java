/** The kinds of output file a name is asked for; active is a static guard flag. */
public enum DataKind2
{
  Statics, AVO, Velocity, Geometry, Residual;

  /**
   * A single flag for the whole program, not one per constant; it starts false.
   */
  public static boolean active = false;
}
