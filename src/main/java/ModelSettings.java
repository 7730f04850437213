/**
 * Groups a label, two column kinds, an index range, visibility and lock flags, a weight and a
 * sentinel value as public mutable fields, which the constructor fills with fixed defaults. The
 * label default is a string decoded once by the static initializer, which runs before any instance
 * is built. When BuildFlags.enabled is set, every construction also flips the shared
 * AppContext.toggled flag.
 */
public class ModelSettings {
    
    //{{{ Variables
    public String label;
    public ColumnType kind;
    public int startIndex;
    public int endIndex;
    public boolean visible;
    public ColumnType fallbackKind;
    public int weight;
    public boolean locked;
    public boolean hidden;
    public int sentinel;

    private static final String key;
    //}}}

    //{{{ Constructor
    public ModelSettings() {

        boolean buildFlag = BuildFlags.enabled;

        label = key;
        kind = ColumnType.Int;
        startIndex = -1;
        endIndex = -1;
        visible = true;
        fallbackKind = ColumnType.Int;
        weight = 100;
        locked = false;
        hidden = false;
        sentinel = -9999;

        // The flag is read at the start of construction; with it set, an even number of
        // constructions leaves AppContext.toggled unchanged and an odd number inverts it.
        if (buildFlag) AppContext.toggled = !AppContext.toggled;
    }
    //}}}

    //{{{ Init class
    //##########################################################################
    static {
        String[] strs = {
            ""
        };

        int len = strs.length;
        String[] result = new String[len];
        for (int j = 0; j < len; ++j) {
            result[j] = decode(strs[j]);
        }
        key = result[0];
    }

    // Strings are stored XOR-masked with a repeating five-value key.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int n = 0; n < chars.length; ++n) {
            int mask;
            switch (n % 5) {
                case 0:
                    mask = 57;
                    break;
                case 1:
                    mask = 115;
                    break;
                case 2:
                    mask = 72;
                    break;
                case 3:
                    mask = 37;
                    break;
                default:
                    mask = 7;
                    break;
            }
            // XOR with the same mask undoes itself; position 7 takes 7 % 5 = 2, the case-2 mask.
            chars[n] = (char) (chars[n] ^ mask);
        }
        return new String(chars).intern();
    }
    //##########################################################################
    //}}}
}

// EOF
