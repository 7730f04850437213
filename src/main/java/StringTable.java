/**
 * Holds six public string constants, each computed once in the static initializer by XOR-decoding
 * a literal with this class's own five-value repeating key. The assignments are independent of one
 * another, so their order in the block has no effect.
 */
public class StringTable 
{
  final static public String VALUE_0;
  final static public String VALUE_1;
  final static public String VALUE_2;
  final static public String VALUE_3;
  final static public String VALUE_4;
  final static public String VALUE_5;
  
  
  static 
  {
    VALUE_2 = decode("");
    VALUE_0 = decode("");
    VALUE_5 = decode("");
    VALUE_4 = decode("");
    VALUE_1 = decode("");
    VALUE_3 = decode("");
  }

  // XOR-decodes an encoded string constant
  static private String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      // These key values differ from the ones in FileDialogs, so text encoded for one class does
      // not decode correctly in the other.
      switch (i % 5)
      {
        case 0:
        key = 118;
        break;
        
        case 1:
        key = 78;
        break;
        
        case 2:
        key = 87;
        break;
        
        case 3:
        key = 69;
        break;
        
        default:
        key = 107;
        break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

}
