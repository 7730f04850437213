/** What VelocityMapPanel maps: the trends as velocity, else their values. */
public enum ChartMode
{
  /**
   * The only constant, so a ChartMode is either Velocity or null.
   */
  Velocity
}
