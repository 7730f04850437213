/**
 * Writes floats as big-endian 4-byte IBM System/360 floats (SEG-Y sample format 1).
 */
public class FloatEncoder
{
  public static void encode(byte[] out, float[] values, int count)
  {
    for (int i = 0; i < count; i++)
    {
      int bits = Float.floatToIntBits(values[i]);
      // A positive or negative zero becomes all-zero bits, which drops its sign.
      if ((bits & 0x7fffffff) != 0)
      {
        int mant = (bits & 0x007fffff) | 0x00800000;
        int exp = ((bits >> 23) & 0xff) - 126;
        // The IBM exponent counts powers of 16, so the mantissa shifts right until the exponent is
        // a multiple of 4. For 1.0f, exp 1 becomes 4 with mantissa 0x100000, which encodes as
        // 0x41100000.
        while ((exp & 3) != 0)
        {
          exp++;
          mant >>= 1;
        }
        bits = (bits & 0x80000000) | (((exp >> 2) + 64) << 24) | mant;
      }
      else
      {
        bits = 0;
      }
      // Each value takes 4 bytes at 4*i, high byte first, so out must hold 4*count bytes.
      out[4 * i] = (byte) (bits >>> 24);
      out[4 * i + 1] = (byte) (bits >>> 16);
      out[4 * i + 2] = (byte) (bits >>> 8);
      out[4 * i + 3] = (byte) bits;
    }
  }
}
