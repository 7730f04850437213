import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

/**
 * A message buffer: begin a message, set its mode, put values; getSpeed is how long, in seconds,
 * the last message took to fill.
 */
public class Buffer
{
  protected final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
  protected final DataOutputStream out = new DataOutputStream(bytes);
  protected long start, last;

  public void clear() { bytes.reset(); }

  public void begin() { start = last = System.nanoTime(); }

  public void setMode(int mode) throws Exception { putInt(mode); }

  public void putInt(int v) throws Exception
  {
    out.writeInt(v);
    last = System.nanoTime();
  }

  public void putFloat(float v) throws Exception
  {
    out.writeFloat(v);
    last = System.nanoTime();
  }

  public double getSpeed() { return 1e-9 * (last - start); }

  public byte[] toBytes() { return bytes.toByteArray(); }
}
