import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The trace-header layout of a SEG-Y file: its fields, each bound to a column of the traces' values.
 */
public class Sheet
{
  protected final ArrayList<FieldDescriptor> fields = new ArrayList<>();
  /**
   * Empty until bind() runs, so writeTraceHeader then only clears the header.
   */
  protected int[] columns = new int[0];

  public int getFieldCount() { return fields.size(); }

  public FieldDescriptor getField(int k) { return fields.get(k); }

  /** Binds each field to the column (label, name) of the schema; -1 where it has none. */
  public void bind(Schema schema)
  {
    columns = new int[fields.size()];
    for (int k = 0; k < columns.length; k++)
      columns[k] = schema.indexOf(fields.get(k).label, fields.get(k).name);
  }

  /** Clears the 240-byte trace header and writes each bound field's value at its byte index. */
  public void writeTraceHeader(Cell values, ByteBuffer header)
  {
    // Clears the whole backing array, not just position to limit. This needs an array-backed,
    // writable buffer, because array() throws otherwise.
    Arrays.fill(header.array(), (byte) 0);
    byte[] ibm = new byte[4];
    for (int k = 0; k < columns.length; k++)
    {
      if (columns[k] < 0) continue;
      FieldDescriptor f = fields.get(k);
      double v = values.getDouble(columns[k]);
      // Math.round rounds half up: 2.5 gives 3 and -2.5 gives -2. The cast to short keeps the low
      // 16 bits, so 40000 becomes -25536.
      if (f.valueType == DataType.Short) header.putShort(f.index, (short) Math.round(v));
      else if (f.valueType == DataType.Float) header.putFloat(f.index, (float) v);
      else if (f.valueType == DataType.FloatIBM)
      {
        FloatEncoder.encode(ibm, new float[] { (float) v }, 1);
        // An absolute bulk put: it writes the 4 encoded bytes at f.index and leaves the position
        // unchanged.
        header.put(f.index, ibm);
      }
      else header.putInt(f.index, (int) Math.round(v));
    }
  }
}
