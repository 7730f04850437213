/*
 * Adds a menu to a JMenuBar and sends every item's click through one ActionListener to a dialog, a
 * simulation run, a calculation or a results window. Two calculations work on the AppContext's
 * main and auxiliary tables. computeResults derives one result column per level from the level,
 * depth and width columns, then fills the rows that lack a reference value by distance weighting.
 * calculateSeries combines those result columns into one named series. Both share the scratch
 * arrays and column-index arrays, so calls made at the same time would overwrite each other's
 * values. Failures go to ErrorLog instead of being thrown.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class SimulationMenu implements ActionListener {

    /**
     * This field initializer reads the string table, which is already filled because class
     * initialization finishes before any instance is built.
     */
    protected JMenu menu = new JMenu(strings[1]);
    protected JMenuItem optionsItem;
    protected JMenuItem pickItem;
    protected JMenuItem runItem;
    protected JMenuItem reportItem;
    protected JMenuItem computeItem;
    protected JMenuItem helpItem;

    /**
     * Per-row scratch values indexed by level. Indices up to n are written, so the 20 slots allow
     * at most 19 levels.
     */
    protected double[] levels = new double[20];
    protected double[] widths = new double[20];
    protected double[] deltas = new double[20];
    protected double[] depths = new double[20];
    protected double[] angles = new double[20];

    /**
     * Column positions are looked up again for each table a calculation is given, so positions
     * from the previous table are not reused.
     */
    protected int[] levelColumns = new int[20];
    protected int[] widthColumns = new int[20];
    protected int[] depthColumns = new int[20];
    protected int[] resultColumns = new int[20];

    /**
     * Set by startCalculation and read by calculateSeries, so calculateSeries relies on
     * startCalculation having run first.
     */
    protected ChartSettings settings;

    protected ResultsWindow resultsWindow = null;

    public static boolean debugFlag;

    /**
     * The order of these calls fixes the menu order, and the help item sits below a separator.
     */
    public SimulationMenu(JMenuBar bar) {
        try {
            bar.add(menu);

            optionsItem = createMenuItem(menu, strings[5]);
            pickItem = createMenuItem(menu, strings[0]);
            runItem = createMenuItem(menu, strings[6]);
            reportItem = createMenuItem(menu, strings[4]);
            computeItem = createMenuItem(menu, strings[2]);
            menu.addSeparator();
            helpItem = createMenuItem(menu, strings[3]);
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    /**
     * Registers this object as the item's listener, so actionPerformed can tell items apart by
     * event source. It returns null if creation fails, which leaves that field null.
     */
    protected JMenuItem createMenuItem(JMenu menu, String text) {
        try {
            JMenuItem item = new JMenuItem(text);
            menu.add(item);
            item.addActionListener(this);
            return item;
        } catch (Exception e) {
            ErrorLog.log(e);
        }
        return null;
    }


    protected void runSimulation() {
        try {
            // The message dialog is modal, so the run starts only after the user closes it.
            JOptionPane.showMessageDialog(null, strings[9], "", JOptionPane.INFORMATION_MESSAGE);

            AppContext context = AppContext.getInstance();

            AppContext.getProject().getModel().getLevelCount();

            ListenerRegistry registry = context.getRegistry();
            registry.clearItems();

            Config config = new Config();
            config.active = true;
            config.interactive = false;
            config.duration = 200;

            config.attributes.set(strings[7], strings[13]);
            config.attributes.set(strings[10], 12);
            config.attributes.set(strings[8], false);
            config.attributes.set(strings[12], false);
            config.showProgress = false;

            config.logging = false;
            config.interval = 100;
            config.saveResults = true;
            config.append = false;
            config.attributes.set(strings[11], false);

            // The Config is fully set up before it is added, and runItems is called only after it
            // has been added.
            registry.addItem(config);
            context.runItems();
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }


    protected void computeResults(DataTable table) {
        try {
            AppContext context = AppContext.getInstance();

            int n = AppContext.getProject().getModel().getLevelCount();

            // Index 0 needs only depth and level, because widths are read from level 1 upward.
            depthColumns[0] = table.getColumnIndex(Options2.depthName(0));
            levelColumns[0] = table.getColumnIndex(Options2.levelName(0));

            for (int i=1; i<=n; i++) {
                depthColumns[i] = table.getColumnIndex(Options2.depthName(i));
                levelColumns[i] = table.getColumnIndex(Options2.levelName(i));
                widthColumns[i] = table.getColumnIndex(Options2.widthName(i));
            }

            // Each result column is added both to the table and to the store under the table's
            // name, so saveColumn at the end can write it.
            for (int i=0; i<n; i++) {
                resultColumns[i] = table.addColumn(Options2.resultName(i), ColumnType.Double);
                context.getStore().addColumn(table.getName(), Options2.resultName(i), ColumnType.Double);
            }

            int angleCol = table.getColumnIndex(strings[16]);
            int xCol = table.getColumnIndex(strings[15]);
            int yCol = table.getColumnIndex(strings[14]);

            for (int r=0; r<table.getRowCount(); r++) {
                // Rows with a missing value in the angleCol column are skipped here and filled by
                // the interpolation pass below.
                if (table.isMissing(r, angleCol)) continue;

                levels[0] = table.getDouble(r, levelColumns[0]);
                depths[0] = table.getDouble(r, depthColumns[0]);

                for (int i=1; i<=n; i++) {
                    levels[i] = table.getDouble(r, levelColumns[i]);
                    // Widths are scaled by 1E-3 before use, so a width of 500 becomes 0.5.
                    widths[i] = 1E-3*table.getDouble(r, widthColumns[i]);
                    depths[i] = table.getDouble(r, depthColumns[i]);
                    // deltas[i-1] is the drop from level i-1 to level i, so n+1 levels give n
                    // deltas.
                    deltas[i-1] = levels[i-1] - levels[i];
                }

                for (int i=0; i<n; i++) {
                    double s = 0;
                    double h = depths[i+1];
                    // The sum uses angles[j] only for j < i, and this row's earlier iterations
                    // have already set those. For i = 0 the loop is empty and s stays 0.
                    for (int j=0; j<=i-1; j++) {
                        s += deltas[j] * Math.sqrt(h*h - angles[j]*angles[j]) / (h * angles[j]);
                    }

                    double delta = Math.max(1E-3, widths[i+1] - s);
                    // Example: deltas[i] = 3, h = 4 and delta = 1 give 12 / sqrt(9 + 16) = 2.4.
                    // The 1E-3 floor keeps the h*h*delta*delta term positive even when s exceeds
                    // the width.
                    angles[i] = deltas[i] * h / Math.sqrt(deltas[i]*deltas[i] + h*h*delta*delta);
                }


                // Results are written only after every level of the row is computed.
                for (int i=0; i<n; i++) {
                    table.setDouble(r, resultColumns[i], angles[i]);
                }
            }

            // Rows without a value are filled by distance-weighted interpolation from the rows that have one
            for (int r=0; r<table.getRowCount(); r++) {
                // The first pass finishes every row before this loop starts, so each filled row
                // can draw on all directly computed rows.
                if (!table.isMissing(r, angleCol)) continue;
                double x = table.getDouble(r, xCol);
                double y = table.getDouble(r, yCol);

                for (int i=0; i<n; i++) {
                    double s1 = 0;
                    // Starting s2 at 1E-20 avoids dividing by zero. If no row has a value, each
                    // filled result is 0.
                    double s2 = 1E-20;
                    for (int k=0; k<table.getRowCount(); k++) {
                        if (table.isMissing(k, angleCol)) continue;
                        double dx = x - table.getDouble(k, xCol);
                        double dy = y - table.getDouble(k, yCol);

                        double z = table.getDouble(k, resultColumns[i]);

                        // The weight is 1 at distance 0 and 0.5 at distance 10, so nearby rows
                        // count most, but every source row contributes.
                        double fx = 100.0 / (100 + dx*dx + dy*dy);
                        s1 += z * fx;
                        s2 += fx;
                    }

                    table.setDouble(r, resultColumns[i], s1/s2);
                }
            }

            // The columns are saved after both passes, so the stored values include the
            // interpolated rows.
            for (int i=0; i<n; i++) {
                context.getStore().saveColumn(table, Options2.resultName(i));
            }
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }


    protected void runReport() {
        try {
            JOptionPane.showMessageDialog(null, strings[18], "", JOptionPane.INFORMATION_MESSAGE);

            AppContext context = AppContext.getInstance();

            AppContext.getProject().getModel().getLevelCount();

            // An exception in the first table is caught inside computeResults, so the second table
            // is still processed.
            computeResults(context.getMainTable());
            computeResults(context.getAuxiliaryTable());
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }



  protected void reset() {
  }

    /**
     * For each row, sums 1E3 times each level drop divided by that level's result. It then stores
     * the scaled distance from the reference to the last level, minus that sum. Example with n =
     * 1: levels 10 and 8, result 0.5, reference 12 and divisor 2 give a sum of 4000, k of 2000 and
     * a series value of -2000.
     */
    protected void calculateSeries(DataTable table) {
        try {
            AppContext context = AppContext.getInstance();

            String seriesName = settings.getSeriesName();
            double divisor = settings.getDivisor();
            double reference = settings.getReference();

            int n = AppContext.getProject().getModel().getLevelCount();

            depthColumns[0] = table.getColumnIndex(Options2.depthName(0));
            levelColumns[0] = table.getColumnIndex(Options2.levelName(0));

            for (int i=1; i<=n; i++) {
                depthColumns[i] = table.getColumnIndex(Options2.depthName(i));
                levelColumns[i] = table.getColumnIndex(Options2.levelName(i));
                widthColumns[i] = table.getColumnIndex(Options2.widthName(i));
            }

            for (int i=0; i<n; i++) {
                resultColumns[i] = table.addColumn(Options2.resultName(i), ColumnType.Double);
            }

            int seriesColumn = table.addColumn(seriesName, ColumnType.Double);

            for (int r=0; r<table.getRowCount(); r++) {
                double sum = 0;
                for (int i=0; i<n; i++) {
                    double s3 = table.getDouble(r, levelColumns[i]);
                    double s4 = table.getDouble(r, levelColumns[i+1]);

                    double h3 = table.getDouble(r, resultColumns[i]);
                    // A zero result gives an infinite or NaN term, which carries into the series
                    // value.
                    sum += 1E3*(s3 - s4) / h3;
                }

                double s0 = table.getDouble(r, levelColumns[n]);

                double k = 1E3 * (reference - s0) / divisor;
                double h0 = k - sum;

                table.setDouble(r, seriesColumn, h0);
            }

            // The series column is added to the store and saved only after every row of the table
            // is set.
            context.getStore().addColumn(table.getName(), seriesName, ColumnType.Double);
            context.getStore().saveColumn(table, seriesName);
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    protected void startCalculation() {
        try {
            settings = new ChartSettings();
            // If the settings were not accepted, neither table is calculated and nothing is
            // refreshed.
            if (!settings.accepted) return;

            AppContext context = AppContext.getInstance();
            calculateSeries(context.getMainTable());
            calculateSeries(context.getAuxiliaryTable());

            // The refresh runs once, after both tables are updated.
            context.refresh();
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            Navigator navigator = AppContext2.getInstance().getNavigator();
            // Items are matched by identity with the stored fields. A field left null by a failed
            // creation matches no event.
            if (e.getSource() == helpItem) navigator.open(AppDialog.class.getName(), strings[17], strings[17], true);
            else if (e.getSource() == computeItem) startCalculation();
            else if (e.getSource() == this.reportItem) runReport();
            else if (e.getSource() == this.runItem) runSimulation();
            else if (e.getSource() == this.pickItem) new ImageHolder(DialogType.Picks, true);
            else if (e.getSource() == this.optionsItem) {
                // The window is built on the first click, and later clicks show the same instance
                // again.
                if (resultsWindow == null) {
                    resultsWindow = new ResultsWindow(false);
                }

                resultsWindow.display();
            }
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }


    private static final String[] strings;

    static {
        // Each entry is decoded at class load, so strings[i] holds the decoded form of encoded[i].
        String[] encoded = {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", ""
        };
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            strings[i] = decode(encoded[i]);
        }
    }

    // XOR with a repeating five-value key
    private static String decode(String value) {
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key cycles every five characters, and decoding twice with the same key gives
            // back the original text.
            switch (i % 5) {
                case 0:
                    key = 55;
                    break;
                case 1:
                    key = 11;
                    break;
                case 2:
                    key = 28;
                    break;
                case 3:
                    key = 66;
                    break;
                default:
                    key = 88;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
