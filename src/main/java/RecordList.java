import java.io.RandomAccessFile;

/**
 * A named column of values of one DataType, read and written by index in any type,
 * and stored in a binary file.
 */
public abstract class RecordList
{
  /**
   * Starts empty rather than null, so getName() works before a name is assigned.
   */
  protected String name = "";

  public String getName() { return name; }

  /** Called once the values are loaded or copied; subclasses refresh what they derive. */
  public void update() {}

  /** Called after the value at index is set. */
  protected void onValueChanged(int index) {}

  public abstract String getTypeName();
  public abstract DataType getType();
  public abstract void removeAt(int index);
  public abstract void sort(int order);
  public abstract void write(RandomAccessFile output) throws Exception;
  public abstract void read(RandomAccessFile input) throws Exception;
  public abstract RecordList copy();
  /**
   * Every list offers every typed accessor whatever its DataType; any accessor may throw where a
   * value can't be carried across types.
   */
  public abstract void setBoolean(int index, boolean value) throws Exception;
  public abstract boolean getBoolean(int index) throws Exception;
  public abstract void setLong(int index, long value) throws Exception;
  public abstract long getLong(int index) throws Exception;
  public abstract void setInt(int index, int value) throws Exception;
  public abstract int getInt(int index) throws Exception;
  public abstract void setFloat(int index, float value) throws Exception;
  public abstract float getFloat(int index) throws Exception;
  public abstract void setDouble(int index, double value) throws Exception;
  public abstract double getDouble(int index) throws Exception;
  public abstract void setString(int index, String value) throws Exception;
  public abstract String getString(int index) throws Exception;
  public abstract String getStringAt(int index, int decimals) throws Exception;
}
