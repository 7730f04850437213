import java.util.ArrayList;

/**
 * A set of records (traces or samples) that share one column schema: the form in which
 * traces and samples travel through the program.
 */
public class SampleSet
{
  protected final ArrayList<Record> records = new ArrayList<>();
  protected Schema schema = new Schema();
  protected boolean busy;

  /** The columns of the records' values, looked up by (group, name). */
  public Schema getSchema() { return schema; }

  public int size() { return records.size(); }

  public Record get(int i) { return records.get(i); }

  public Record addRecord()
  {
    Record r = new Record();
    records.add(r);
    return r;
  }

  /** Drops the records; with all, the columns too. */
  public void reset(boolean all)
  {
    records.clear();
    if (all) schema = new Schema();
  }

  public void setBusy(boolean busy) { this.busy = busy; }
}
