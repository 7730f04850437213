import java.util.Arrays;

/**
 * A list of long row numbers, set by position.
 */
public class IndexList
{
  protected long[] values = new long[16];

  public void set(int i, long value)
  {
    // Grows to 2i + 1 slots: set(20) on 16 slots gives 41. Skipped slots read 0. get beyond the
    // array throws.
    if (i >= values.length) values = Arrays.copyOf(values, 2 * i + 1);
    values[i] = value;
  }

  public long get(int i) { return values[i]; }
}
