import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/** Picks the column (by number) of a test's table whose values are plotted. */
public class OptionSelector extends JSpinner
{
  public OptionSelector()
  {
    // Starts at 1, steps by 1 within 0 to 999.
    super(new SpinnerNumberModel(1, 0, 999, 1));
  }

  /**
   * The number model holds Integer values, so the cast holds.
   */
  public int getSelection() { return (Integer) getValue(); }
}
