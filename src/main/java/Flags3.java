/**
 * Mutable settings record with public fields for name, description, size, type, parent type, level
 * and several boolean flags. When the class loads, a static block builds a two-slot string table
 * by XORing each char with a five-value key chosen by position, then interning the result. Each
 * new instance takes name and description from slots 0 and 1, sets size to 73 and both type fields
 * to ColumnType.Int, and sets its booleans false; level keeps its default of 0. When the static
 * debugMode is set, every construction toggles AppContext.debugFlag, so an even number of
 * instances leaves it as it was.
 */
public class Flags3 {
    private static final String[] strings;
    public String name;
    public String description;
    public int size;
    public ColumnType type;
    public boolean visible;
    public boolean locked;
    public boolean selected;
    public boolean dirty;
    public int level;
    public ColumnType parentType;
    public boolean enabled;
    public boolean active;
    public static boolean debugMode;
    // Decodes the string table.
    static {
        String[] decoded = new String[2];
        String[] target = decoded;
        int index = 0;
        String source = "";
        int state = -1;
        while (true) {
            int current = state;
            char[] chars = source.toCharArray();
            int length = chars.length;
            for (int k = 0; length > k; ++k) {
                char[] charArray = chars;
                int n = k;
                charArray[n] = (char)(charArray[n] ^ (switch (k % 5) {
                    case 0 -> 48;
                    case 1 -> 125;
                    case 2 -> 66;
                    case 3 -> 62;
                    default -> 113;
                }));
            }
            String value = new String(chars).intern();
            switch (current) {
                case 0: {
                    target[index] = value;
                    strings = decoded;
                    break;
                }
                default: {
                    target[index] = value;
                    target = decoded;
                    index = 1;
                    source = "";
                    state = 0;
                    continue;
                }
            }
            break;
        }
    }

    public Flags3() {
        boolean cond = debugMode;
        this.name = strings[0];
        this.description = strings[1];
        this.size = 73;
        this.type = ColumnType.Int;
        this.visible = false;
        this.locked = false;
        this.selected = false;
        this.dirty = false;
        this.parentType = ColumnType.Int;
        this.enabled = false;
        this.active = false;
        if (cond) {
            AppContext.debugFlag = !AppContext.debugFlag;
        }
    }
}
