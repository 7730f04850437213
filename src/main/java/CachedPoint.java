/*
 * Holds one bin's samples in four parallel arrays, one per slot, which grow together. addRow hands
 * out the next row, and put fills one slot of that row. write stores the centre, the count and
 * each row's four values in order, and the file constructor reads them back in the same order
 * through addRow.
 */
import java.io.RandomAccessFile;
import java.util.Arrays;

/**
 * A bin of a PointCloud: its centre, its screen position when drawn and the samples
 * gathered in it (two ints and two floats each, by slot 0..3).
 */
public class CachedPoint
{
  public double x, y;
  public int screenX, screenY, sampleCount;
  public int[] firstValues = new int[0], secondValues = new int[0];
  public float[] thirdValues = new float[0], fourthValues = new float[0];
  public final int firstSlot = 0, secondSlot = 1, thirdSlot = 2, fourthSlot = 3;

  public CachedPoint(PointCloud owner, double x, double y)
  {
    this.x = x;
    this.y = y;
  }

  /** Reads what write wrote. */
  public CachedPoint(PointCloud owner, RandomAccessFile in) throws Exception
  {
    this(owner, in.readDouble(), in.readDouble());
    for (int i = in.readInt(); i > 0; i--) {
      int row = addRow();
      firstValues[row] = in.readInt();
      secondValues[row] = in.readInt();
      thirdValues[row] = in.readFloat();
      fourthValues[row] = in.readFloat();
    }
  }

  public void write(RandomAccessFile out) throws Exception
  {
    out.writeDouble(x);
    out.writeDouble(y);
    out.writeInt(sampleCount);
    for (int i = 0; i < sampleCount; i++) {
      out.writeInt(firstValues[i]);
      out.writeInt(secondValues[i]);
      out.writeFloat(thirdValues[i]);
      out.writeFloat(fourthValues[i]);
    }
  }

  public int addRow()
  {
    if (sampleCount == firstValues.length) {
      // For example, 0 rows grows the arrays to 8 and 8 rows grows them to 24, so entries past
      // sampleCount are spare.
      int n = 2 * sampleCount + 8;
      firstValues = Arrays.copyOf(firstValues, n);
      secondValues = Arrays.copyOf(secondValues, n);
      thirdValues = Arrays.copyOf(thirdValues, n);
      fourthValues = Arrays.copyOf(fourthValues, n);
    }
    return sampleCount++;
  }

  public void put(int row, int slot, double v)
  {
    // Slots 0 and 1 truncate the value to an int, and slot 2 narrows it to a float; any other slot
    // number writes the fourth array.
    if (slot == firstSlot) firstValues[row] = (int) v;
    else if (slot == secondSlot) secondValues[row] = (int) v;
    else if (slot == thirdSlot) thirdValues[row] = (float) v;
    else fourthValues[row] = (float) v;
  }

  /** Frees the samples. */
  public void release()
  {
    sampleCount = 0;
    // Both int fields can share one empty array because addRow replaces all four arrays before it
    // writes the first row.
    firstValues = secondValues = new int[0];
    thirdValues = fourthValues = new float[0];
  }
}
