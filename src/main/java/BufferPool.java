import java.nio.ByteBuffer;

/**
 * Hands out the byte buffers the binary file readers and writers fill.
 */
public class BufferPool
{
  /** A zeroed big-endian heap buffer of offset + length bytes. */
  public static ByteBuffer acquire(int offset, int length) { return ByteBuffer.allocate(offset + length); }
}
