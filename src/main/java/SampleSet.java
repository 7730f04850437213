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
    // reset(false) keeps the schema for the next records.
    records.clear();
    if (all) schema = new Schema();
  }

  /** Puts copies of the records (values, samples and their start and step) into to, after its own, and gives it the schema. */
  public void copyTo(SampleSet to)
  {
    // The same Schema object is shared, so a later change to it shows in both sets.
    to.schema = schema;
    for (Record r : records)
    {
      Record c = to.addRecord();
      c.id = r.id;
      // The array is cloned, so edits to the copy's values do not reach the original.
      c.values.values = r.values.values.clone();
      c.canvas.setValues(r.canvas.values, r.canvas.length);
      c.canvas.start = r.canvas.start;
      c.canvas.step = r.canvas.step;
    }
  }

  public SampleSet copy()
  {
    SampleSet s = new SampleSet();
    copyTo(s);
    return s;
  }

  public void setBusy(boolean busy) { this.busy = busy; }

  /** Sorts the records from index from on by the columns given as (name, group) pairs, the first pair first. */
  public void sortBy(int from, String... nameGroup)
  {
    // Starts from an all-equal comparator so thenComparing can chain onto it; with no pairs, the
    // stable List.sort keeps the order. An odd trailing name is ignored.
    java.util.Comparator<Record> c = (a, b) -> 0;
    for (int k = 0; k + 1 < nameGroup.length; k += 2)
    {
      // indexOf takes the group first, then the name.
      int i = schema.indexOf(nameGroup[k + 1], nameGroup[k]);
      c = c.thenComparingDouble(r -> r.getValues().getDouble(i));
    }
    // Sorts in place through the subList view; from must lie in 0..size.
    records.subList(from, records.size()).sort(c);
  }
}
