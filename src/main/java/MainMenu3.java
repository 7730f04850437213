/*
 * Builds a tools menu and adds it to the given menu bar. The menu holds a nested view submenu, a
 * dark-mode checkbox and a SimulationMenu2 built on it. Every item is created through
 * createMenuItem or createCheckBoxItem, which register this object as listener, so actionPerformed
 * dispatches each click by comparing the event source with the stored fields. Depending on the
 * item, a click opens an AppDialog, asks the Navigator from AppContext2 to open a view by class
 * name, builds an ImageHolder, toggles the shared AppContext2.darkMode flag or shows a
 * ResultsWindow that is created once. Labels come from a static table filled at class load.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class MainMenu3 implements ActionListener {
    protected JMenu toolsMenu;

    protected JMenuItem aboutItem;
    protected JMenuItem helpItem;
    protected JMenuItem picksImageItem;
    protected JMenuItem tracesImageItem;

    protected JMenu viewMenu;
    protected JMenuItem viewItemOne;
    protected JMenuItem viewItemTwo;

    protected JMenuItem optionsItem;
    protected JMenuItem displayItem;
    protected JMenuItem historyItem;
    protected JMenuItem statsItem;
    protected JMenuItem reportItem;
    protected JMenuItem logItem;
    protected JMenuItem linksItem;
    protected JMenuItem docsItem;
    protected JCheckBoxMenuItem darkModeItem;
    /**
     * Constructed with the tools menu, between the dark-mode item and the history group.
     */
    protected SimulationMenu2 simulationMenu;
    /**
     * Created lazily by the options item and kept, so later clicks reuse the same window.
     */
    protected ResultsWindow resultsWindow;

    public MainMenu3(JMenuBar menuBar) {
        this.resultsWindow=null;
        this.viewMenu = new JMenu(strings[1]);
        this.toolsMenu = new JMenu(strings[4]);

        // The order of the calls below fixes the order of the items on screen, with separators
        // splitting the groups. An exception stops the remaining items from being built and leaves
        // their fields null, so clicks can never match them.
        try {
            menuBar.add(toolsMenu);

            this.picksImageItem = this.createMenuItem(toolsMenu, strings[8]);
            this.tracesImageItem = this.createMenuItem(toolsMenu, strings[13]);

            this.toolsMenu.addSeparator();
            this.optionsItem = this.createMenuItem(toolsMenu, strings[2]);

            this.toolsMenu.addSeparator();
            this.aboutItem = this.createMenuItem(toolsMenu, strings[6]);

            this.helpItem = this.createMenuItem(toolsMenu, strings[5]);
            this.toolsMenu.addSeparator();


            // The view submenu is attached before its item is created, so viewItemOne sits inside
            // the submenu, while viewItemTwo below goes directly into the tools menu.
            this.toolsMenu.add(this.viewMenu);
            this.viewItemOne = this.createMenuItem(viewMenu, strings[10]);


            this.toolsMenu.addSeparator();

            this.displayItem = this.createMenuItem(toolsMenu, strings[11]);
            this.viewItemTwo = this.createMenuItem(toolsMenu, strings[0]);

            this.toolsMenu.addSeparator();
            // The initial label strings[3] is the same one actionPerformed restores when dark mode
            // is switched off.
            this.darkModeItem = this.createCheckBoxItem(toolsMenu, strings[3]);

            this.simulationMenu = new SimulationMenu2(toolsMenu);

            this.toolsMenu.addSeparator();
            this.historyItem = this.createMenuItem(toolsMenu, strings[15]);

            this.logItem = this.createMenuItem(toolsMenu, strings[14]);
            this.statsItem = this.createMenuItem(toolsMenu, strings[9]);
            this.reportItem = this.createMenuItem(toolsMenu, strings[7]);

            this.toolsMenu.addSeparator();
            this.linksItem = this.createMenuItem(toolsMenu, strings[16]);

            this.docsItem = this.createMenuItem(toolsMenu, strings[12]);
        } catch (Exception error) {
            ErrorLog.log(error);
        }
    }

    /**
     * Works like createMenuItem but yields a checkbox item. Swing toggles a checkbox item's state
     * on click, and actionPerformed then overwrites that state from AppContext2.darkMode.
     */
    protected JCheckBoxMenuItem createCheckBoxItem(JMenu menu, String text) {
        try {
            JCheckBoxMenuItem item = new JCheckBoxMenuItem(text);
            menu.add(item);
            item.addActionListener(this);
            return item;
        } catch (Exception error) {
            ErrorLog.log(error);
        }
        return null;
    }

    /**
     * Appends the item to the end of the menu and registers this object as its listener. On
     * failure it logs the error and returns null, which leaves the caller's field null.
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

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        // The flag is read once per click, so a change takes effect on the next event.
        boolean useTransform = AppConfig.useTransform;

        try {
            // The navigator is fetched before dispatch, even for branches that never use it. If
            // fetching it throws, the outer catch logs the error and the click has no effect.
            Navigator navigator = AppContext2.getInstance().getNavigator();
            if (useTransform) {
                // With the flag set, only these two items respond
                if (actionEvent.getSource() == this.optionsItem) {
                    // With the flag set, the options item opens an AppDialog instead of the
                    // ResultsWindow it shows otherwise.
                    new AppDialog();
                } else if (actionEvent.getSource() == this.darkModeItem) {
                    // Here the dark-mode item opens the report view with the same arguments as
                    // reportItem, and the dark-mode flag is left unchanged.
                    navigator.open(ReportModule.class.getName(), strings[27], strings[7], true);
                }
                // Returning here skips the regular dispatch below.
                return;
            }
            // Sources are compared by identity, and the first matching branch handles the event. A
            // source that matches no field falls through with no effect.
            if (actionEvent.getSource() == this.logItem) {
                navigator.open(LogView.class.getName(), strings[19], strings[19], true);
            } else if (actionEvent.getSource() == this.helpItem) {
                new AppDialog();
            } else if (actionEvent.getSource() == this.aboutItem) {
                new AppDialog();
            } else if (actionEvent.getSource() == this.darkModeItem) {
                // The shared static flag is flipped first and then copied into the checkbox, so
                // the check mark follows the flag rather than Swing's own toggle. For example,
                // starting from false, one click sets the flag to true, checks the box and shows
                // label strings[24]; a second click clears it and restores strings[3].
                AppContext2.darkMode = !AppContext2.darkMode;

                this.darkModeItem.setState(AppContext2.darkMode);
                if (AppContext2.darkMode) {
                    this.darkModeItem.setText(strings[24]);
                } else {
                    this.darkModeItem.setText(strings[3]);
                }
            } else if (actionEvent.getSource() == this.viewItemTwo) {
                navigator.open(SecondaryView.class.getName(), strings[17], strings[26], true);
            } else if (actionEvent.getSource() == this.viewItemOne) {
                // Switches the view through the ViewSelector singleton with the fixed arguments 2
                // and 1.
                ViewSelector.getInstance().select(2, 1);
            } else if (actionEvent.getSource() == this.docsItem) {
                new AppDialog();
            } else if (actionEvent.getSource() == this.linksItem) {
                new AppDialog();
            } else if (actionEvent.getSource() == this.displayItem) {
                // Like the other navigator branches, passes the target class name, two label
                // entries and true.
                navigator.open(SolverTask.class.getName(), strings[21], strings[23], true);
            } else if (actionEvent.getSource() == this.tracesImageItem) {
                // Both image items pass false to ImageHolder and differ only in their DialogType.
                new ImageHolder(DialogType.Traces, false);
            } else if (actionEvent.getSource() == this.picksImageItem) {
                new ImageHolder(DialogType.Picks, false);
            } else if (actionEvent.getSource() == this.statsItem) {
                navigator.open(StatsWindow.class.getName(), strings[20], strings[18], true);
            } else if (actionEvent.getSource() == this.historyItem) {
                navigator.open(HistoryWindow.class.getName(), strings[25], strings[22], true);
            } else if (actionEvent.getSource() == this.reportItem) {
                navigator.open(ReportModule.class.getName(), strings[27], strings[7], true);
            } else if (actionEvent.getSource() == this.optionsItem) {

                // The first click builds the window, and later clicks only call display on the
                // same instance.
                if (this.resultsWindow == null) {
                    this.resultsWindow = new ResultsWindow(false);
                }
                this.resultsWindow.display();

            }
        } catch (Exception error) {
            // Any exception from a handler is logged and swallowed, so one failing action leaves
            // the menu usable for later clicks.
            ErrorLog.log(error);
        }
    }

    private static final String[] strings;

    static {
        // Uses the same state machine as the label table in HelpMenu2 but with 28 slots. Index -1
        // resets, each case from 0 to 26 stores the text processed in the previous pass into its
        // slot and advances, and case 27 stores the last entry, publishes the array and exits.
        String[] stringArray = new String[28];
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
                    index = 4;
                    stringData = "";
                    break;
                case 4:
                    stringArray[index] = stringData;
                    index = 5;
                    stringData = "";
                    break;
                case 5:
                    stringArray[index] = stringData;
                    index = 6;
                    stringData = "";
                    break;
                case 6:
                    stringArray[index] = stringData;
                    index = 7;
                    stringData = "";
                    break;
                case 7:
                    stringArray[index] = stringData;
                    index = 8;
                    stringData = "";
                    break;
                case 8:
                    stringArray[index] = stringData;
                    index = 9;
                    stringData = "";
                    break;
                case 9:
                    stringArray[index] = stringData;
                    index = 10;
                    stringData = "";
                    break;
                case 10:
                    stringArray[index] = stringData;
                    index = 11;
                    stringData = "";
                    break;
                case 11:
                    stringArray[index] = stringData;
                    index = 12;
                    stringData = "";
                    break;
                case 12:
                    stringArray[index] = stringData;
                    index = 13;
                    stringData = "";
                    break;
                case 13:
                    stringArray[index] = stringData;
                    index = 14;
                    stringData = "";
                    break;
                case 14:
                    stringArray[index] = stringData;
                    index = 15;
                    stringData = "";
                    break;
                case 15:
                    stringArray[index] = stringData;
                    index = 16;
                    stringData = "";
                    break;
                case 16:
                    stringArray[index] = stringData;
                    index = 17;
                    stringData = "";
                    break;
                case 17:
                    stringArray[index] = stringData;
                    index = 18;
                    stringData = "";
                    break;
                case 18:
                    stringArray[index] = stringData;
                    index = 19;
                    stringData = "";
                    break;
                case 19:
                    stringArray[index] = stringData;
                    index = 20;
                    stringData = "";
                    break;
                case 20:
                    stringArray[index] = stringData;
                    index = 21;
                    stringData = "";
                    break;
                case 21:
                    stringArray[index] = stringData;
                    index = 22;
                    stringData = "";
                    break;
                case 22:
                    stringArray[index] = stringData;
                    index = 23;
                    stringData = "";
                    break;
                case 23:
                    stringArray[index] = stringData;
                    index = 24;
                    stringData = "";
                    break;
                case 24:
                    stringArray[index] = stringData;
                    index = 25;
                    stringData = "";
                    break;
                case 25:
                    stringArray[index] = stringData;
                    index = 26;
                    stringData = "";
                    break;
                case 26:
                    stringArray[index] = stringData;
                    index = 27;
                    stringData = "";
                    break;
                case 27:
                    stringArray[index] = stringData;
                    strings = stringArray;
                    break decode;
            }

            char[] stringChars = stringData.toCharArray();
            int charLength = stringChars.length;
            char[] chars = stringChars;
            for (int i = 0; charLength > i; ++i) {
                char c = chars[i];
                // The key repeats every five positions; position 12 gives 12 % 5 = 2, which
                // selects key 76.
                int j = switch (i % 5) {
                    case 0 -> 39;
                    case 1 -> 16;
                    case 2 -> 76;
                    case 3 -> 49;
                    default -> 97;
                };
                stringChars[i] = (char) (c ^ j);
            }

            // Interned so that equal labels share one instance.
            stringData = (new String(stringChars)).intern();
        }
    }
}
