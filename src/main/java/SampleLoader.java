import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Loads a stored sample set: a series file as SeriesFileIo writes it.
 */
public class SampleLoader
{
  /** Adds the series of the file at path to set. */
  public void load(SampleSet set, String path) throws Exception
  {
    ByteBuffer buffer = ByteBuffer.wrap(Files.readAllBytes(Path.of(path)));
    if (buffer.getInt(0) != 1000) throw new Exception("not a series file: " + path);
    set.records.addAll(new SeriesFileIo().parse(buffer).records);
  }
}
