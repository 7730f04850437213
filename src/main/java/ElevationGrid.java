/*
 * Reads and writes a grid of float values through a RandomAccessFile, along with row and column
 * counts, a cell size and a scale. A read starts with an int that must equal the header's version,
 * followed by a format code that picks the layout. Code 1000 has no scale. Code 1001 adds a scale
 * double. Code 1002 also has the scale but moves the floats through a pooled ByteBuffer rather
 * than one readFloat per value. Reading sizes the array from the header's value count, while
 * writing uses the length of values, and any exception is logged and rethrown.
 */
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

public class ElevationGrid
{
  public int rowCount;
  public int columnCount;
  /**
   * Filled by read with header.valueCount entries; rowCount and columnCount are stored but not
   * used to size it.
   */
  public float[] values;
  public float noDataValue;
  public double cellSize;
  /**
   * Keeps its earlier value, 1 on a fresh object, when a 1000-format grid is read, since that
   * layout carries no scale.
   */
  public double scale;

  /**
   * Supplies the expected version and the number of values to read.
   */
  final GridHeader header;

  private static final String[] strings;

  public ElevationGrid(GridHeader gridHeader)
  {
    header = gridHeader;

    noDataValue = -9999;
    scale = 1;
  }

  public void read(RandomAccessFile raFile) throws Exception
  {
    int flag = CellLocator.guard;
    try
    {
      // A mismatch with header.version aborts before any grid data is consumed.
      int version = raFile.readInt();
      if (flag == 0)
      {
        if (version != header.version)
          throw new Exception(strings[1]);
        // This second int is the format code that selects one of the layouts below.
        version = raFile.readInt();
      }

      // a set flag skips the version checks and goes straight to the buffer read
      int bufferOffset;
      int bufferLength;
      if (flag != 0)
      {
        bufferOffset = version;
        bufferLength = 1000;
      }
      else if (version == 1000)
      {
        // Format 1000: two ints, the cell size, then header.valueCount floats read one at a time.
        rowCount = raFile.readInt();
        columnCount = raFile.readInt();
        cellSize = raFile.readDouble();

        values = new float[header.valueCount];
        for (int i = 0; i < header.valueCount; i++)
          values[i] = raFile.readFloat();
        return;
      }
      else if (version == 1001)
      {
        rowCount = raFile.readInt();
        columnCount = raFile.readInt();
        cellSize = raFile.readDouble();
        // Format 1001 inserts the scale double right after the cell size.
        scale = raFile.readDouble();

        values = new float[header.valueCount];
        for (int i = 0; i < header.valueCount; i++)
          values[i] = raFile.readFloat();
        return;
      }
      else if (version == 1002)
      {
        rowCount = raFile.readInt();
        columnCount = raFile.readInt();
        cellSize = raFile.readDouble();
        scale = raFile.readDouble();

        bufferOffset = 0;
        // Four bytes per float, so 250 values need a 1000-byte buffer.
        bufferLength = 4 * header.valueCount;
      }
      else
        throw new Exception(strings[0]);

      ByteBuffer buffer = BufferPool.acquire(bufferOffset, bufferLength);
      raFile.read(buffer.array(), 0, 4 * header.valueCount);

      values = new float[header.valueCount];
      for (int i = 0; i < header.valueCount; i++)
      {
        // Value i comes from bytes 4*i to 4*i+3, so value 3 is taken from bytes 12 to 15.
        values[i] = buffer.getFloat(4 * i);
        if (flag != 0)
          return;
      }

      if (flag != 0)
        throw new Exception(strings[0]);
    }
    catch (Exception exc)
    {
      // Logged here and rethrown so the caller still sees the failure.
      ErrorLog.log(exc);
      throw exc;
    }
  }

  public void write(RandomAccessFile raFile) throws Exception
  {
    int flag = CellLocator.guard;
    try
    {
      // Written first so that read can check it against its own header.
      raFile.writeInt(header.version);

      // New data is always tagged with format code 1002.
      int version = 1002;
      raFile.writeInt(version);

      // a set flag skips the version branches and only fills the buffer
      int bufferOffset;
      int bufferLength;
      if (flag != 0)
      {
        bufferOffset = version;
        bufferLength = 1000;
      }
      else if (version == 1000)
      {
        raFile.writeInt(rowCount);
        raFile.writeInt(columnCount);
        raFile.writeDouble(cellSize);

        for (int i = 0; i < values.length; i++)
          raFile.writeFloat(values[i]);
        return;
      }
      else if (version == 1001)
      {
        raFile.writeInt(rowCount);
        raFile.writeInt(columnCount);
        raFile.writeDouble(cellSize);
        raFile.writeDouble(scale);

        for (int i = 0; i < values.length; i++)
          raFile.writeFloat(values[i]);
        return;
      }
      else if (version == 1002)
      {
        raFile.writeInt(rowCount);
        raFile.writeInt(columnCount);
        raFile.writeDouble(cellSize);
        raFile.writeDouble(scale);

        bufferOffset = 0;
        // Sized from the array, not the header, so 250 floats give 1000 bytes.
        bufferLength = 4 * values.length;
      }
      else
        return;

      ByteBuffer buffer = BufferPool.acquire(bufferOffset, bufferLength);
      for (int i = 0; i < values.length; i++)
      {
        buffer.putFloat(4 * i, values[i]);
        if (flag != 0)
          return;
      }

      // The whole float block goes out in one call, after the header fields above.
      raFile.write(buffer.array(), 0, 4 * values.length);
    }
    catch (Exception exc)
    {
      ErrorLog.log(exc);
      throw exc;
    }
  }

  /** XOR-decodes an obfuscated string constant. */
  private static String decode(String encoded)
  {
    // Each character is XORed with one of five keys picked by its index mod 5, so index 7 uses the
    // key for case 2.
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 13;
          break;
        case 1:
          key = 59;
          break;
        case 2:
          key = 38;
          break;
        case 3:
          key = 10;
          break;
        default:
          key = 96;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    // Interned so that equal results share one instance.
    return new String(chars).intern();
  }

  static
  {
    // Index 0 is the message for an unknown format code and index 1 is the one for a version
    // mismatch.
    String[] allStrings = { decode(""), decode("") };
    strings = allStrings;
  }

}
