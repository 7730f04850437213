import java.util.ArrayList;

/**
 * One entry of the Log: a heading and lines; commit adds it to the log.
 */
public class LogEntry
{
  protected final Log owner;
  public String heading = "";
  public final ArrayList<String> lines = new ArrayList<>();

  public LogEntry(Log owner) { this.owner = owner; }

  public void setHeading(String heading) { this.heading = heading; }

  public void addLine(String line) { lines.add(line); }

  /**
   * Until this runs the entry is not in the log; each call appends it again.
   */
  public void commit() { owner.entries.add(this); }
}
