import javax.swing.JOptionPane;

/** The owner of an OptionsPanel2 (a picker that MainMenu opens): shows its inputs in a dialog. */
public class PickerState
{
  /** True for MainMenu's second picker. */
  public final boolean second;
  public final OptionsPanel2 options = new OptionsPanel2(this);

  /** True when the last show() was closed with OK. */
  public boolean changed;

  public PickerState(boolean second) { this.second = second; }

  public void show()
  {
    // The dialog lists these five controls in this order.
    Object[] inputs = { options.checkBox, options.modeCombo, options.extraInput, options.minField, options.maxField };
    // Cancel or closing the window leaves changed false; only OK sets it true.
    changed = JOptionPane.showConfirmDialog(null, inputs, "", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION;
  }
}
