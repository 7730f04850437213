import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/**
 * A SEG-Y trace file: a 3600-byte file header (text, then binary: sample interval in
 * microseconds, samples per trace, sample format) and traces of a 240-byte header and
 * big-endian IBM (format 1) or IEEE (format 5) float samples.
 */
public class FrameState
{
  protected String path;
  protected int sampleCount, format;
  protected float interval;
  protected boolean valid;

  /** Reads the file header of the trace file at path. */
  public void load(String path)
  {
    // Cleared first so a failed or short read leaves the file marked invalid.
    valid = false;
    try (RandomAccessFile file = new RandomAccessFile(path, "r"))
    {
      ByteBuffer header = ByteBuffer.allocate(400);
      // The binary header is the 400 bytes after the 3200-byte text header, so offset 16 here is
      // byte 3216 of the file.
      file.seek(3200);
      file.readFully(header.array());
      this.path = path;
      // Read as unsigned microseconds and stored in milliseconds; 4000 becomes 4.0.
      interval = (header.getShort(16) & 0xffff) / 1000f;
      sampleCount = header.getShort(20) & 0xffff;
      // Read as signed; only 1 and 5 make the file valid.
      format = header.getShort(24);
      valid = sampleCount > 0 && (format == 1 || format == 5);
    }
    catch (Exception e)
    {
      ErrorLog.log(e);
    }
  }

  public boolean isValid() { return valid; }

  /** The trace-header fields that update reads into the records' columns (format, field). */
  protected ColumnSet columns = new ColumnSet();

  public void setColumns(ColumnSet columns) { this.columns = columns; }

  public int getSampleCount() { return sampleCount; }

  /** The bytes of one trace: its header and samples. */
  public int getTraceSize() { return 240 + 4 * sampleCount; }

  public int getTraceCount() throws Exception
  {
    try (RandomAccessFile file = new RandomAccessFile(path, "r"))
    {
      // Integer division drops a trailing partial trace. With 1000 samples a trace is 240 + 4000 =
      // 4240 bytes.
      return (int) ((file.length() - 3600) / getTraceSize());
    }
  }

  /** The length bytes of the file at position. */
  public byte[] readBytes(long position, int length) throws Exception
  {
    byte[] b = new byte[length];
    try (RandomAccessFile file = new RandomAccessFile(path, "r"))
    {
      file.seek(position);
      file.readFully(b);
    }
    return b;
  }

  /** Puts the header of trace t into the buffer at t times the trace size, for the traces it holds. */
  public void readTraceHeaders(ByteBuffer buffer) throws Exception
  {
    // Copies only as many headers as there are traces and whole trace slots in the buffer. The
    // buffer must be array-backed.
    for (int t = 0; t < Math.min(getTraceCount(), buffer.capacity() / getTraceSize()); t++)
      System.arraycopy(readBytes(3600L + (long) t * getTraceSize(), 240), 0, buffer.array(), t * getTraceSize(), 240);
  }

  /**
   * Adds a record for each of the first count trace numbers (from 0) to set, emptied first
   * when clear; with withSamples, reads its samples (step: the interval in milliseconds).
   */
  public void update(SampleSet set, int[] traces, int count, boolean clear, boolean withSamples) throws Exception
  {
    if (clear) set.reset(false);
    float[] values = new float[sampleCount];
    ByteBuffer trace = ByteBuffer.allocate(240 + 4 * sampleCount);
    try (RandomAccessFile file = new RandomAccessFile(path, "r"))
    {
      for (int i = 0; i < count; i++)
      {
        Record r = set.addRecord();
        r.id = traces[i];
        if (!withSamples) continue;
        // Computed in long so large trace numbers times the trace size do not overflow int.
        file.seek(3600L + (long) traces[i] * trace.capacity());
        file.readFully(trace.array());
        for (int k = 0; k < sampleCount; k++)
        {
          int bits = trace.getInt(240 + 4 * k);
          // IBM float: sign bit, 7-bit base-16 exponent biased by 64, and a 24-bit fraction.
          // Dividing by 2^24 (16^6) gives the -70; 0x41100000 is 0x100000 * 16^-5 = 1.0.
          values[k] = format == 5 ? Float.intBitsToFloat(bits)
              : (float) ((bits < 0 ? -1 : 1) * (bits & 0xffffff) * Math.pow(16, ((bits >>> 24) & 0x7f) - 70));
        }
        r.getCanvas().setValues(values, sampleCount);
        r.getCanvas().setStep(interval);
        for (java.util.Map.Entry<String, ColumnEntry> e : columns.entries.entrySet())
        {
          // Keys must contain a newline (group, then name); otherwise key[1] throws.
          String[] key = e.getKey().split("\n", 2);
          ColumnEntry c = e.getValue();
          // The entry's width is the byte offset of the field inside the 240-byte trace header.
          double v = c.type == ColumnType.Short ? trace.getShort(c.width) : c.type == ColumnType.Float ? trace.getFloat(c.width) : trace.getInt(c.width);
          r.getValues().set(set.getSchema().addColumn(key[0], key[1], c.type), v * c.scale);
        }
      }
    }
  }
}
