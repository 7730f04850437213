/*
 * Adds one menu holding a single item to a given menu bar, and opens an AppDialog when that item
 * is chosen. The menu labels come from a static table that is built once at class load by
 * XOR-transforming each entry character by character. Failures while building the menu or handling
 * a click are logged through ErrorLog rather than propagated.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class HelpMenu2 implements ActionListener {
    protected JMenu windowMenu;
    protected JMenuItem aboutHelpItem;
    protected JMenu helpMenu;

    public HelpMenu2(JMenuBar menuBar) {
        this.helpMenu = new JMenu(strings[1]);
        this.windowMenu = new JMenu(strings[2]);

        try {
            menuBar.add(helpMenu);
            // If adding the menu throws, the exception is logged and aboutHelpItem stays null, so
            // no click ever matches it.
            this.aboutHelpItem = this.createMenuItem(this.helpMenu, strings[3]);
        } catch (Exception error) {
            ErrorLog.log(error);
        }

    }

    /**
     * Registers this object as the item's listener, so its clicks reach actionPerformed. If
     * creation fails, it logs the error and returns null.
     */
    protected JMenuItem createMenuItem(JMenu menu, String text) {
        try {
            JMenuItem item = new JMenuItem(text);
            menu.add(item);
            item.addActionListener(this);
            return item;
        } catch (Exception error) {
            ErrorLog.log(error);
        }

        return null;
    }

    /**
     * The exception is logged and then rethrown, so every call both records the error and fails.
     */
    protected void failWithError()
            throws Exception {
        try {
            throw new Exception(strings[0]);
        } catch (Exception error) {
            ErrorLog.log(error);
            throw error;
        }
    }


    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        try {
            if (actionEvent.getSource() == this.aboutHelpItem) {
                new AppDialog();
            }
        } catch (Exception error) {
            ErrorLog.log(error);
        }
    }

    private static final String[] strings;

    static {
        // A small state machine fills the table. Index -1 only resets the text. Each case from 0
        // to 3 stores the text processed in the previous pass into its own slot and then advances.
        // Case 3 publishes the array and leaves the loop.
        String[] stringArray = new String[4];
        int index = -1;
        String stringData = "";
        decode:
        while (true) {
            switch (index) {
                case -1:
                    index = 0;
                    stringData = "";
                    break;
                case 0:
                    stringArray[index] = stringData;
                    index = 1;
                    stringData = "";
                    break;

                case 1:
                    stringArray[index] = stringData;
                    index = 2;
                    stringData = "";
                    break;

                case 2:
                    stringArray[index] = stringData;
                    index = 3;
                    stringData = "";
                    break;

                case 3:
                    stringArray[index] = stringData;
                    strings = stringArray;
                    break decode;
            }

            char[] stringChars = stringData.toCharArray();
            int charLength = stringChars.length;
            char[] chars = stringChars;
            for (int i = 0; charLength > i; ++i) {
                char c = chars[i];
                // Each character is XORed with a key that repeats every five positions; for
                // example, position 7 uses 7 % 5 = 2, which gives key 72.
                int j = switch (i % 5) {
                    case 0 -> 67;
                    case 1 -> 83;
                    case 2 -> 72;
                    case 3 -> 121;
                    default -> 61;
                };
                stringChars[i] = (char) (c ^ j);
            }

            // Interning makes equal labels share one String instance.
            stringData = (new String(stringChars)).intern();
        }
    }
}
