/** MainMenu's map view: the velocity map of the context's trend series. */
public class DataMapPanel extends VelocityMapPanel
{
  /**
   * The series is taken from the context once, when the panel is built.
   */
  public DataMapPanel() { super(AppContext.getInstance().getTrendSeries(), ChartMode.Velocity); }
}
