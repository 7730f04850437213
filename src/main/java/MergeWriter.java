import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/** The output run of ExternalIndexSorter's merge: its file and its write buffer. */
public class MergeWriter
{
  final ExternalIndexSorter owner;
  public String filePath;
  public RandomAccessFile file;
  public ByteBuffer buffer;
  /**
   * Buffered record count; this class never updates it, so its users keep it in step.
   */
  public int recordsInBuffer;

  public MergeWriter(ExternalIndexSorter owner) { this.owner = owner; }
}
