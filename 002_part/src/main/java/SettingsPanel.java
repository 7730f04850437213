import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

public class SettingsPanel extends BoxPanel implements TabPage, ConfigStore {

    protected SettingsSource form;
    protected String name;
    protected ScalarEditor nameField = new ScalarEditor(this);
    protected ScalarEditor valueField = new ScalarEditor(this);
    protected EntryEditor limitField = new EntryEditor(this);

    protected RangeEditor firstItem = new RangeEditor(this, SettingsPanel.strings[5]);
    protected RangeEditor secondItem = new RangeEditor(this, SettingsPanel.strings[3]);
    protected RangeEditor thirdItem = new RangeEditor(this, SettingsPanel.strings[4]);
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

    public SettingsPanel(String s, SettingsSource f) {

        super(Orientation.Vertical, 3, null);
        try {

            form = f;
            name = s;

            JLabel lb;

            lb = new JLabel(strings[10]);
            lb.setBorder(BorderFactory.createRaisedBevelBorder());
            addRow(lb, 0);

            BasePanel panelA = addGroup(0, strings[0], 0);

            panelA.addCell(new JLabel(strings[12]), 0, 1, 1.0, 8.);
            panelA.addCell(new JLabel(strings[13]), 0, 2, 1.0, 8.);
            panelA.addCell(new JLabel(strings[9]), 0, 3, 1.0, 8.);
            panelA.addCell(new JLabel(strings[11]), 0, 4, 1.0, 8.);
            panelA.addCell(new JLabel(strings[0]), 1, 0, 1.0, 1.);
            panelA.addCell(limitField.firstInput, 1, 1, 1.0, 8.);
            panelA.addCell(limitField.secondInput, 1, 2, 1.0, 8.);
            panelA.addCell(limitField.thirdInput, 1, 3, 1.0, 8.);
            panelA.addCell(limitField.fourthInput, 1, 4, 1.0, 8.);

            BasePanel panelB = addGroup(0, strings[6], 0);

            panelB.addCell(new JLabel(strings[12]), 0, 1, 1.0, 8.);
            panelB.addCell(new JLabel(strings[13]), 0, 2, 1.0, 8.);
            panelB.addCell(new JLabel(strings[9]), 0, 3, 1.0, 8.);
            panelB.addCell(new JLabel(strings[11]), 0, 4, 1.0, 8.);
            panelB.addCell(new JLabel(strings[1]), 1, 0, 1.0, 1.);
            panelB.addCell(nameField.firstInput, 1, 1, 1.0, 8.);
            panelB.addCell(nameField.secondInput, 1, 2, 1.0, 8.);
            panelB.addCell(nameField.thirdInput, 1, 3, 1.0, 8.);
            panelB.addCell(nameField.fourthInput, 1, 4, 1.0, 8.);
            panelB.addCell(new JLabel(strings[2]), 2, 0, 1.0, 1.);
            panelB.addCell(valueField.firstInput, 2, 1, 1.0, 8.);
            panelB.addCell(valueField.secondInput, 2, 2, 1.0, 8.);
            panelB.addCell(valueField.thirdInput, 2, 3, 1.0, 8.);
            panelB.addCell(valueField.fourthInput, 2, 4, 1.0, 8.);

            items.add(secondItem);
            items.add(firstItem);
            items.add(thirdItem);

            addSpacing(30);

            lb = new JLabel(strings[14]);
            lb.setBorder(BorderFactory.createRaisedBevelBorder());
            addRow(lb, 0);

            BasePanel panel = addGroup(0, strings[15], 0);

            panel.addCell(new JLabel(strings[12]), 0, 1, 1.0, 8.);
            panel.addCell(new JLabel(strings[13]), 0, 2, 1.0, 8.);
            panel.addCell(new JLabel(strings[9]), 0, 3, 1.0, 8.);
            panel.addCell(new JLabel(strings[11]), 0, 4, 1.0, 8.);
            panel.addCell(new JLabel(strings[8]), 0, 5, 1.0, 8.);
            panel.addCell(new JLabel(strings[7]), 0, 6, 1.0, 8.);

            int k = 1;
            for (RangeEditor u : items) {
                panel.addCell(new JLabel(u.title), k, 0, 1.0, 8.);
                panel.addCell(u.firstInput, k, 1, 1.0, 8.);
                panel.addCell(u.secondInput, k, 2, 1.0, 8.);
                panel.addCell(u.thirdInput, k, 3, 1.0, 8.);
                panel.addCell(u.fourthInput, k, 4, 1.0, 8.);
                panel.addCell(u.fifthInput, k, 5, 1.0, 8.);
                panel.addCell(u.sixthInput, k, 6, 1.0, 8.);
                k++;
            }

            // Add status indicator to the panel
            addRow(statusLabel, 0);

            addFiller(10);
            Alignment.align(this, -2, null, true);
        } catch (Exception e) {
            ErrorLog.log(e);
        }

    }

    @Override
    public void refresh() {
    }

    public void refresh(Object source, Object value) {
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
            secondItem.loadEntry(form.columnSet.getOrCreateEntry(name, strings[3]));
            firstItem.loadEntry(form.columnSet.getOrCreateEntry(name, strings[5]));
            if (form.columnSet.hasEntry(name, strings[4])) {
                thirdItem.loadEntry(form.columnSet.getEntry(name, strings[4]));
            } else {
                // create the missing entry with default settings
                ConfigEntry entry = form.columnSet.createEntry(name, strings[4], ValueType.Int, ValueType.Int, 1, FilterType.None, 1);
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

            limitField.saveEntry();

            nameField.saveEntry();
            valueField.saveEntry();

            for (RangeEditor item : items) {

                item.saveEntry();
            }
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    @Override
    public boolean isInputValid() {
        return true;
    }

}
