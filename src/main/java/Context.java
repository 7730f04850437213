/**
 * The session (AppContext.getSession()): it owns the current Profile.
 */
public class Context
{
  /**
   * Each Context creates exactly one Profile, bound to itself, and never replaces it.
   */
  protected final Profile profile = new Profile(this);

  public Profile getProfile() { return profile; }
}
