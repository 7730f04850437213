/** The four range values that AppMenu's dialog asks for and AppContext applies. */
public class RangeSettings
{
  /**
   * Plain public fields; nothing here checks or relates them.
   */
  public double firstValue, secondValue, thirdValue, fourthValue;
}
