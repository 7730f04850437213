/*
 * Adds one menu with one item to a given menu bar and sends clicks to Navigator.open, which opens
 * ResetTask or ScaleAdjustTask by class name. The menu texts and the Navigator arguments come from
 * a five-slot string table decoded when the class loads. The builder is the listener for every
 * item it creates. actionPerformed tells the items apart by comparing the event source with the
 * stored item fields, and which item leads to which task depends on the static ResetTask.guard.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class MenuBarBuilder2 implements ActionListener {

    protected JMenu menu;
    protected JMenuItem firstItem;
    protected JMenuItem secondItem;
    /**
     * Slot 1 names the menu and slot 0 the first item; slots 2 to 4 are passed to Navigator.open.
     */
    private static final String[] strings;
    public MenuBarBuilder2(JMenuBar menuBar) {
        // The menu is built outside the try, so the field is set even if adding it to the bar
        // fails.
        this.menu = new JMenu(strings[1]);
        try {
            menuBar.add(this.menu);
            this.firstItem = this.createItem(this.menu, strings[0]);
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    /**
     * Creates the item, appends it to the menu and registers this builder as its listener, so
     * actionPerformed receives its clicks. If any step throws, the error is logged and null is
     * returned.
     */
    protected JMenuItem createItem(JMenu menu, String menuEntry) {
        JMenuItem item;
        try {
            item = new JMenuItem(menuEntry);
            menu.add(item);
            item.addActionListener(this);
        } catch (Exception ex) {
            ErrorLog.log(ex);
            return null;
        }
        return item;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        try {
            // The Navigator is fetched from the AppContext2 singleton on every click.
            Navigator navigator = AppContext2.getInstance().getNavigator();
            // With ResetTask.guard clear, a click on firstItem opens ResetTask with slot 4 as both
            // text arguments and stops there.
            if (!ResetTask.guard && event.getSource() == this.firstItem) {
                navigator.open(ResetTask.class.getName(), strings[4], strings[4], true);
                return;
            }
            // Otherwise the source must be firstItem when the guard is set, or secondItem when it
            // is clear; any other source is ignored.
            JMenuItem expected = ResetTask.guard ? this.firstItem : this.secondItem;
            if (event.getSource() != expected) {
                return;
            }
            navigator.open(ScaleAdjustTask.class.getName(), strings[2], strings[3], true);
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    // Decodes the string table.
    static {
        String[] decoded = new String[5];
        String[] target = decoded;
        int index = 0;
        String source = "";
        int state = -1;
        // Each pass XORs the chars with 121, 121, 121, 70, 7 chosen by k % 5, interns the result
        // and stores it. The state runs -1, 0, 1, 2, 3, filling slots 0 to 4 in order, and only
        // the last pass publishes the array and leaves the loop.
        while (true) {
            int current = state;
            char[] chars = source.toCharArray();
            int length = chars.length;
            for (int k = 0; length > k; ++k) {
                char[] charArray = chars;
                int n = k;
                charArray[n] = (char)(charArray[n] ^ (switch (k % 5) {
                    case 0 -> 121;
                    case 1 -> 121;
                    case 2 -> 121;
                    case 3 -> 70;
                    default -> 7;
                }));
            }
            String value = new String(chars).intern();
            switch (current) {
                case 0: {
                    target[index] = value;
                    target = decoded;
                    index = 2;
                    source = "";
                    state = 1;
                    continue;
                }
                case 1: {
                    target[index] = value;
                    target = decoded;
                    index = 3;
                    source = "";
                    state = 2;
                    continue;
                }
                case 2: {
                    target[index] = value;
                    target = decoded;
                    index = 4;
                    source = "";
                    state = 3;
                    continue;
                }
                case 3: {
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
}
