/** How DataStore.query reads its rows. */
public enum QueryMode
{
  /**
   * The only mode there is.
   */
  DEFAULT
}
