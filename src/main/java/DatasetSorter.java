/**
 * Helpers on sample sets.
 */
public class DatasetSorter
{
  /** True when the set holds records. */
  public static boolean isUsable(SampleSet set) { return set != null && set.size() > 0; }
}
