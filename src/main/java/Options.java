/*
 * A dialog with three numeric fields, preset to 0, 1000 and 15, and, when asked, a panel of three
 * check boxes. After showDialog the caller reads whether it was confirmed and then the parsed
 * values.
 */
import java.awt.BorderLayout;

/** SimulationMenu2's run options: with checks, OptionsPanel3's three boxes; a number, a time budget and a step size. */
public class Options extends Dialog2
{
  public boolean accepted;
  protected final OptionsPanel3 checks = new OptionsPanel3();

  public Options(boolean checks, boolean budget, boolean unused)
  {
    super(null, "", "Number", "Budget", "Step size");
    if (checks) add(this.checks, BorderLayout.EAST);
    setText(0, "0");
    setText(1, "1000");
    setText(2, "15");
  }

  @Override
  public void showDialog()
  {
    super.showDialog();
    // Copies the base dialog's result so callers can check it after the dialog closes.
    accepted = confirmed;
  }

  public boolean isFirstChecked() { return checks.isFirstBoxSelected(); }

  public boolean isSecondChecked() { return checks.isSecondBoxSelected(); }

  public boolean isThirdChecked() { return checks.isThirdBoxSelected(); }

  /**
   * Throws NumberFormatException when the field does not hold a valid number.
   */
  public double getNumber() { return Double.parseDouble(fields[0].getText()); }

  public double getBudget() { return Double.parseDouble(fields[1].getText()); }

  public double getStepSize() { return Double.parseDouble(fields[2].getText()); }
}
