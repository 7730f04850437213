import java.util.ArrayList;

/** The QC error histograms of SearchTask (AppContext.getResults()): one per key, run and mode. */
public class ResultSet
{
  public final ArrayList<IntArrayFile> entries = new ArrayList<>();

  /** The histogram of key (its column, index) and run in mode flag, added when missing. */
  public IntArrayFile entryFor(String key, int index, int run, boolean flag)
  {
    // Lookup uses key, run and flag only. index is stored when a histogram is created but does not
    // tell histograms apart, so a later call with another index returns the existing one.
    IntArrayFile e = query(key, run, flag);
    if (e == null)
    {
      e = new IntArrayFile();
      e.label = key;
      e.version = index;
      e.offset = run;
      e.flag = flag;
      entries.add(e);
    }
    return e;
  }

  /** The keys that have histograms, each once. */
  public ArrayList<String> getNames()
  {
    ArrayList<String> names = new ArrayList<>();
    // Each key appears once, in the order of its first histogram.
    for (IntArrayFile e : entries)
      if (!names.contains(e.label)) names.add(e.label);
    return names;
  }

  /** The histogram of key and run in mode flag; null if there is none. */
  public IntArrayFile query(String key, int run, boolean flag)
  {
    for (IntArrayFile e : entries)
      if (e.label.equals(key) && e.offset == run && e.flag == flag) return e;
    return null;
  }
}
