/**
 * Holds nineteen string constants, keyA through keyS, each produced once at class initialization
 * by passing an embedded string through decode, plus a public mutable counter that nothing here
 * uses.
 */
public class Constants
{
  public static int counter;
  public static final String keyA;
  public static final String keyB;
  public static final String keyC;
  public static final String keyD;
  public static final String keyE;
  public static final String keyF;
  public static final String keyG;
  public static final String keyH;
  public static final String keyI;
  public static final String keyJ;
  public static final String keyK;
  public static final String keyL;
  public static final String keyM;
  public static final String keyN;
  public static final String keyO;
  public static final String keyP;
  public static final String keyQ;
  public static final String keyR;
  public static final String keyS;
  static
  {
    // Assignment order differs from declaration order, which changes no result, since decode
    // depends only on its argument.
    keyE = decode("");
    keyI = decode("");
    keyF = decode("");
    keyD = decode("");
    keyN = decode("");
    keyR = decode("");
    keyS = decode("");
    keyL = decode("");
    keyO = decode("");
    keyH = decode("");
    keyJ = decode("");
    keyA = decode("");
    keyB = decode("");
    keyK = decode("");
    keyG = decode("");
    keyM = decode("");
    keyP = decode("");
    keyC = decode("");
    keyQ = decode("");
  }

  // XOR-decodes an embedded string
  private static String decode(String value)
  {
    char[] chars = value.toCharArray();
    for( int i = 0; i<chars.length; i++)
    {
      int key;
      // Each character's key is chosen by its position modulo 5. For example, the seventh
      // character (i=6) takes the case-1 key 98. XOR is its own inverse, so decoding twice
      // restores the input.
      switch(i%5)
      {
      case 0: key=40; break;
      case 1: key=98; break;
      case 2: key=29; break;
      case 3: key=73; break;
      default: key=91; break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    // Interning makes equal decoded strings share one instance.
    return new String(chars).intern();
  }
}
