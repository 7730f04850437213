/*
 * Holds the widgets and data for one tab of a ChartTab: a ScrollTable model, a button labelled
 * with a string decoded at class load, an empty centered label and a DataTable2 helper. Title and
 * label start empty and enabled starts false.
 */
import javax.swing.JButton;
import javax.swing.JLabel;

public class TabPanel {
    public boolean enabled;
    public String title;
    public String label;
    private static final String buttonText;
    public ScrollTable model;
    public JButton button;
    public JLabel textLabel;
    public DataTable helper;
    final ChartTab owner;
    protected TabPanel(ChartTab owner) {
        // Component.count is read before the members are built; when AppContext.debugFlag is set,
        // that earlier value plus one is written back.
        int count = Component.count;
        this.owner = owner;
        this.enabled = false;
        this.title = "";
        this.label = "";
        this.model = new ScrollTable();
        this.button = new JButton(buttonText);
        this.textLabel = new JLabel("", JLabel.CENTER);
        this.helper = new DataTable2();
        if (AppContext.debugFlag) {
            Component.count = count + 1;
        }
    }
    // Decodes the button text.
    static {
        char[] decoded = "".toCharArray();
        int length = decoded.length;
        // Each char is XORed with the key chosen by i % 5; for example, index 6 gives 6 % 5 = 1
        // and uses 118.
        for (int i = 0; length > i; ++i) {
            char[] charArray = decoded;
            int n = i;
            charArray[n] = (char)(charArray[n] ^ (switch (i % 5) {
                case 0 -> 23;
                case 1 -> 118;
                case 2 -> 80;
                case 3 -> 113;
                default -> 83;
            }));
        }
        String string = new String(decoded).intern();
        buttonText = string;
    }
}
