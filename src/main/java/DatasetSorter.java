/**
 * Helpers on sample sets.
 */
public class DatasetSorter
{
  /** True when the set holds records. */
  public static boolean isUsable(SampleSet set) { return set != null && set.size() > 0; }

  /** Orders the records by the value of the first column named key (any group); equal values keep their order. */
  public static void sort(SampleSet set, String key)
  {
    // A key matches when it ends with a newline and the name, so any group can match. When nothing
    // matches, the order is left as it is.
    for (int i = 0; i < set.schema.keys.size(); i++)
      if (set.schema.keys.get(i).endsWith("\n" + key))
      {
        int c = i;
        set.records.sort(java.util.Comparator.comparingDouble(r -> r.getValues().getDouble(c)));
        return;
      }
  }
}
