import java.util.ArrayList;

/** The series a cross-section shows: per series a primary (colour) and a secondary (vertical) value source. */
public class SeriesData2
{
  protected final ArrayList<ValueSource> primary = new ArrayList<ValueSource>(), secondary = new ArrayList<ValueSource>();

  /**
   * Counts primary sources only; -1 when there are none.
   */
  public int getLastIndex() { return primary.size() - 1; }

  public ArrayList<ValueSource> getPrimarySources() { return primary; }

  public ArrayList<ValueSource> getSecondarySources() { return secondary; }
}
