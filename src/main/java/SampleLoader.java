/**
 * Loads a stored sample set: a series file as SeriesFileIo writes it.
 */
public class SampleLoader
{
  /** Adds the series of the file at path to set. */
  public void load(SampleSet set, String path) throws Exception
  {
    // Appends after the existing records; the set's schema is left as it was.
    set.records.addAll(new SeriesFileIo().load(path).records);
  }
}
