import java.util.ArrayList;

/**
 * The values a function wrote: one line per value (group, column, record id, value).
 */
public class ChangeLog
{
  public final ArrayList<String> lines = new ArrayList<>();

  public void log(String group, String column, int id, double value)
  {
    // Fields are tab-separated, and the value uses Double.toString, so 2 prints as 2.0.
    lines.add(group + "\t" + column + "\t" + id + "\t" + value);
  }
}
