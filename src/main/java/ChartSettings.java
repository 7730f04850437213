/** Asks for the series SimulationMenu computes: its column name, the divisor and the reference level; shown at once. */
public class ChartSettings extends Dialog2
{
  public boolean accepted;

  public ChartSettings()
  {
    super(null, "", "Series", "Divisor", "Reference");
    // accepted copies confirmed as soon as showDialog returns.
    showDialog();
    accepted = confirmed;
  }

  public String getSeriesName() { return fields[0].getText(); }

  /**
   * Non-numeric text throws NumberFormatException to the caller.
   */
  public double getDivisor() { return Double.parseDouble(fields[1].getText()); }

  public double getReference() { return Double.parseDouble(fields[2].getText()); }
}
