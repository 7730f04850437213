/** MainMenu's point selection: a picker whose accepted choice adds a pick column. */
public class PointSelection extends PickerState
{
  /**
   * Passes false to PickerState's constructor, which defines its meaning.
   */
  public PointSelection() { super(false); }
}
