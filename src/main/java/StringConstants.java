/**
 * Simple XOR-"encrypted" strings.
 */
public class StringConstants {

   public static final String sharedText01 = decode("");
   public static final String sharedText02 = decode("");
   public static final String sharedText03 = decode("");
   public static final String sharedText04 = decode("");
   public static final String sharedText05 = decode("");
   public static final String sharedText06 = decode("");
   public static final String sharedText07 = decode("");
   public static final String sharedText08 = decode("");
   public static final String sharedText09 = decode("");
   public static final String sharedText10 = decode("");
   public static final String sharedText11 = decode("");
   public static final String sharedText12 = decode("");
   public static final String sharedText13 = decode("");
   public static final String sharedText14 = decode("");
   public static final String sharedText15 = decode("");
   public static final String sharedText16 = decode("");
   public static final String sharedText17 = decode("");

   // Undoes the XOR masking of the strings above.
   private static String decode( String s ) {
      char[] arr = s.toCharArray();
      int len = arr.length;

      for( int i=0; i<len; ++i ) {
         int k;
         switch( i % 5 ) {
            case 0: k = 98; break;
            case 1: k = 66; break;
            case 2: k = 38; break;
            case 3: k = 114; break;
            default: k = 16; break;
         }
         arr[i] ^= k;
      }

      return new String(arr).intern();
   }
}
