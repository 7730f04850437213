/** A labelled value: a column name and the value of a cell. */
public class Cell2
{
  public String label;
  public double value;

  /**
   * Stores both values exactly as passed, and the fields stay public.
   */
  public Cell2(String label, double value)
  {
    this.label = label;
    this.value = value;
  }
}
