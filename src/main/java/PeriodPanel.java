import javax.swing.JLabel;
import javax.swing.JTextField;

/** A field for a period, a whole number from 1 (a bad entry gives 1). */
public class PeriodPanel extends BasePanel
{
  protected JTextField field = new JTextField("1");

  public PeriodPanel(int margin)
  {
    super(margin);
    addRow(0, new JLabel("Period"), field);
  }

  /**
   * Returns the field as a whole number held to 1 through 1000000.
   */
  public int getValue() { return SwingUtils.clampIntField(field, 1, 1, 1000000); }
}
