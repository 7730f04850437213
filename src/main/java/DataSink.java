import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Map;

/**
 * A file of traces: init writes the sample count and step; append adds, per record of a set,
 * a 240-byte header holding each column's value as an int at its byte position (the columns'
 * width), then count samples as floats.
 */
public class DataSink
{
  public String path;
  public float step;
  public int count;
  public ColumnSet columns = new ColumnSet();

  public void init() throws IOException
  {
    // Truncates the file. append opens it for appending, so init must run first.
    try (DataOutputStream out = new DataOutputStream(new FileOutputStream(path)))
    {
      out.writeInt(count);
      out.writeFloat(step);
    }
  }

  public void append(SampleSet set, boolean unused) throws IOException
  {
    try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(path, true))))
    {
      ByteBuffer header = ByteBuffer.allocate(240);
      // Reused for every record; copyValues fills it with count floats.
      float[] samples = new float[count];
      for (int r = 0; r < set.size(); r++)
      {
        // Zeroed per record so bytes not set by a column are 0.
        Arrays.fill(header.array(), (byte) 0);
        for (Map.Entry<String, ColumnEntry> e : columns.entries.entrySet())
        {
          // A key is two parts joined by a newline. The -1 keeps an empty trailing part, but a key
          // with no newline has no key[1] and throws.
          String[] key = e.getKey().split("\n", -1);
          // width is the byte offset of the int in the 240-byte header, so it must be at most 236.
          header.putInt(e.getValue().width, set.get(r).getValues().getInt(set.getSchema().indexOf(key[0], key[1])));
        }
        out.write(header.array());
        set.get(r).getCanvas().copyValues(samples);
        for (float f : samples) out.writeFloat(f);
      }
    }
  }
}
