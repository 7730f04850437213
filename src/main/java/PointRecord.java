import java.io.RandomAccessFile;

/** A point of a PointLayer file: x and y as doubles. */
public class PointRecord
{
  public double x, y;

  /**
   * Reads x then y, 16 bytes in all; write uses the same order.
   */
  public PointRecord(RandomAccessFile in) throws Exception
  {
    x = in.readDouble();
    y = in.readDouble();
  }

  public void write(RandomAccessFile out) throws Exception
  {
    out.writeDouble(x);
    out.writeDouble(y);
  }
}
