/** Looks up values in the sample set of a viewer. */
public class ValueInspector
{
  protected SampleSet context;

  /**
   * The context can be replaced at any time; ViewHolder and ViewPanel pass their own context here.
   */
  public void setContext(SampleSet context) { this.context = context; }
}
