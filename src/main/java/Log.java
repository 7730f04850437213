import java.util.ArrayList;

/**
 * The program's run log (AppContext.getLog()): the entries that tasks commit.
 */
public class Log
{
  /**
   * Entries in commit order; committing the same entry twice adds it twice.
   */
  public final ArrayList<LogEntry> entries = new ArrayList<>();

  public LogEntry newEntry() { return new LogEntry(this); }
}
