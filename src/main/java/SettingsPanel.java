/*
 * Builds a settings form for one named entry set in `form.columnSet`. The top section has two
 * groups: one row for an `EntryEditor`, and two rows for `ScalarEditor`s. A second section lays
 * out three `RangeEditor` rows in a grid with six input columns. `reset` loads every editor from
 * the entry stored under `name` and a key from `strings`, creating any missing entry, and `apply`
 * writes every editor back. Editors receive `this` as their `ConfigStore`, so their edits reach
 * `onChange`.
 */
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

public class SettingsPanel extends BoxPanel implements TabPage, ConfigStore {

    /**
     * Supplies the `columnSet` that `reset` reads from and adds to.
     */
    protected SettingsSource form;
    /**
     * Entry name passed to every `columnSet` lookup in `reset`.
     */
    protected String name;
    protected ScalarEditor nameField = new ScalarEditor(this);
    protected ScalarEditor valueField = new ScalarEditor(this);
    protected EntryEditor limitField = new EntryEditor(this);

    /**
     * Each range editor's title string is also the key `reset` uses to load its entry, which keeps
     * each editor bound to the entry it is labelled with.
     */
    protected RangeEditor firstItem = new RangeEditor(this, SettingsPanel.strings[5]);
    protected RangeEditor secondItem = new RangeEditor(this, SettingsPanel.strings[3]);
    protected RangeEditor thirdItem = new RangeEditor(this, SettingsPanel.strings[4]);
    /**
     * List order (second, first, third) sets both the row order in the grid and the order in which
     * `apply` saves them.
     */
    protected ArrayList<RangeEditor> items = new ArrayList<>();

    protected JLabel statusLabel = new JLabel(" ");

    // XOR-decodes an embedded string
    private static String R(String R) {
    	char[] j = R.toCharArray();
		for (int i=0;i<j.length;i++)
			j[i]^="YetB'".charAt(i % 5);
		return new String(j).intern();
    }
    private static final String[] strings;
    static {
        // Sixteen entries decoded at class initialization; the same index serves both as a visible
        // label and as an entry key.
        String[] js = {
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
        };
        for (int i=0;i<js.length;i++)
    		js[i]=R(js[i]);
        strings=js;
    }

    public SettingsPanel(String entryName, SettingsSource source) {

        super(Orientation.Vertical, 3, null);
        try {

            form = source;
            name = entryName;

            JLabel header;

            header = new JLabel(strings[10]);
            header.setBorder(BorderFactory.createRaisedBevelBorder());
            addComponent(header, 0);

            // `strings[0]` is used here as the group title, as the row label, and in `reset` as
            // the key for `limitField`'s entry.
            BasePanel panelA = addGroup(0, strings[0], 0);

            // Row 0 holds the column headings in columns 1 to 4, and data rows start at row 1 with
            // their label in column 0. The same four headings are reused in every group, so the
            // input columns line up.
            panelA.placeComponent(new JLabel(strings[12]), 0, 1, 1.0, 8.);
            panelA.placeComponent(new JLabel(strings[13]), 0, 2, 1.0, 8.);
            panelA.placeComponent(new JLabel(strings[9]), 0, 3, 1.0, 8.);
            panelA.placeComponent(new JLabel(strings[11]), 0, 4, 1.0, 8.);
            panelA.placeComponent(new JLabel(strings[0]), 1, 0, 1.0, 1.);
            panelA.placeComponent(limitField.widthField, 1, 1, 1.0, 8.);
            panelA.placeComponent(limitField.typeCombo, 1, 2, 1.0, 8.);
            panelA.placeComponent(limitField.scalarCombo, 1, 3, 1.0, 8.);
            panelA.placeComponent(limitField.offsetField, 1, 4, 1.0, 8.);

            BasePanel panelB = addGroup(0, strings[6], 0);

            panelB.placeComponent(new JLabel(strings[12]), 0, 1, 1.0, 8.);
            panelB.placeComponent(new JLabel(strings[13]), 0, 2, 1.0, 8.);
            panelB.placeComponent(new JLabel(strings[9]), 0, 3, 1.0, 8.);
            panelB.placeComponent(new JLabel(strings[11]), 0, 4, 1.0, 8.);
            panelB.placeComponent(new JLabel(strings[1]), 1, 0, 1.0, 1.);
            // The two scalar editors fill rows 1 and 2 with the same four-column layout.
            panelB.placeComponent(nameField.indexField, 1, 1, 1.0, 8.);
            panelB.placeComponent(nameField.typeCombo, 1, 2, 1.0, 8.);
            panelB.placeComponent(nameField.scalarCombo, 1, 3, 1.0, 8.);
            panelB.placeComponent(nameField.valueField, 1, 4, 1.0, 8.);
            panelB.placeComponent(new JLabel(strings[2]), 2, 0, 1.0, 1.);
            panelB.placeComponent(valueField.indexField, 2, 1, 1.0, 8.);
            panelB.placeComponent(valueField.typeCombo, 2, 2, 1.0, 8.);
            panelB.placeComponent(valueField.scalarCombo, 2, 3, 1.0, 8.);
            panelB.placeComponent(valueField.valueField, 2, 4, 1.0, 8.);

            items.add(secondItem);
            items.add(firstItem);
            items.add(thirdItem);

            addSpacing(30);

            header = new JLabel(strings[14]);
            header.setBorder(BorderFactory.createRaisedBevelBorder());
            addComponent(header, 0);

            BasePanel panel = addGroup(0, strings[15], 0);

            panel.placeComponent(new JLabel(strings[12]), 0, 1, 1.0, 8.);
            panel.placeComponent(new JLabel(strings[13]), 0, 2, 1.0, 8.);
            panel.placeComponent(new JLabel(strings[9]), 0, 3, 1.0, 8.);
            panel.placeComponent(new JLabel(strings[11]), 0, 4, 1.0, 8.);
            // This grid has two extra headings for the fifth and sixth inputs of each range
            // editor.
            panel.placeComponent(new JLabel(strings[8]), 0, 5, 1.0, 8.);
            panel.placeComponent(new JLabel(strings[7]), 0, 6, 1.0, 8.);

            // Starts at 1 because row 0 holds the headings.
            int row = 1;
            for (RangeEditor item : items) {
                panel.placeComponent(new JLabel(item.title), row, 0, 1.0, 8.);
                panel.placeComponent(item.widthField, row, 1, 1.0, 8.);
                panel.placeComponent(item.typeCombo, row, 2, 1.0, 8.);
                panel.placeComponent(item.scalarCombo, row, 3, 1.0, 8.);
                panel.placeComponent(item.offsetField, row, 4, 1.0, 8.);
                panel.placeComponent(item.fifthInput, row, 5, 1.0, 8.);
                panel.placeComponent(item.sixthInput, row, 6, 1.0, 8.);
                row++;
            }

            // Add status indicator to the panel
            addComponent(statusLabel, 0);

            addGap(10);
            Alignment.apply(this, -2, null, true);
        } catch (Exception e) {
            ErrorLog.log(e);
        }

    }

    @Override
    public void refresh() {
    }

    /**
     * Called back by the editors on each change; it only reruns validation, and the boolean result
     * is not used.
     */
    public void onChange(Object source, Object value) {
        try {
            isInputValid();
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    @Override
    public ChangeNotifier getConfig() {
        return null;
    }

    @Override
    public void reset() {
        try {
            isInputValid();
            // `getOrCreateEntry` returns the stored entry, or makes one, so each editor always has
            // an entry to load.
            secondItem.loadEntry(form.columnSet.getOrCreateEntry(name, strings[3]));
            firstItem.loadEntry(form.columnSet.getOrCreateEntry(name, strings[5]));
            // The third range is looked up explicitly so that, when missing, it can be created
            // with its own defaults: disabled, with scale 1.0.
            if (form.columnSet.hasEntry(name, strings[4])) {
                thirdItem.loadEntry(form.columnSet.getEntry(name, strings[4]));
            } else {
                // create the missing entry with default settings
                ColumnEntry entry = form.columnSet.add(name, strings[4], ColumnType.Int, ColumnType.Int, 1, Option.None, 1);
                entry.enabled = false;
                entry.scale = 1.0;
                thirdItem.loadEntry(entry);
            }

            limitField.loadEntry(form.columnSet.getOrCreateEntry(name, strings[0]));

            nameField.loadEntry(form.columnSet.getOrCreateEntry(name, strings[1]));
            valueField.loadEntry(form.columnSet.getOrCreateEntry(name, strings[2]));
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    @Override
    public void apply() {
        try {

            // All saves share one try block, so an exception in one editor skips the saves after
            // it.
            limitField.saveEntry();

            nameField.saveEntry();
            valueField.saveEntry();

            // Saves in list order: second, first, third.
            for (RangeEditor item : items) {

                item.saveEntry();
            }
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    @Override
    public boolean isInputValid() {
        // Always accepts the input, so `onChange` and `reset` never stop on validation.
        return true;
    }

}
