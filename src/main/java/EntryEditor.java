/*
 * Binds one ColumnEntry to a Swing form: loadEntry remembers the entry and copies its width,
 * offset, type and option into the widgets, and saveEntry writes the widgets back into that same
 * entry. saveEntry therefore needs a prior loadEntry call.
 */
import javax.swing.JComboBox;
import javax.swing.JTextField;

public class EntryEditor {
    public JComboBox<String> scalarCombo;
    final SettingsPanel owner;
    public JComboBox<String> typeCombo;
    public JTextField widthField;
    public JTextField offsetField;
    public ColumnEntry current;

    public EntryEditor(SettingsPanel owner) {
        this.owner = owner;
        this.widthField = new JTextField("");
        this.typeCombo = new JComboBox<String>();
        this.scalarCombo = new JComboBox<String>();
        this.offsetField = new JTextField("");
        // The items go in the order Short, Int, Float because both methods use the ColumnType
        // ordinal directly as the combo index. Reordering either the enum or this list would
        // select the wrong type.
        this.typeCombo.addItem(ColumnType.Short.Description);
        this.typeCombo.addItem(ColumnType.Int.Description);
        this.typeCombo.addItem(ColumnType.Float.Description);
        // Index 0 stands for ElevationScalar and index 1 for FactorDivide, in both loadEntry and
        // saveEntry.
        this.scalarCombo.addItem(Option.ElevationScalar.Description);
        this.scalarCombo.addItem(Option.FactorDivide.Description);
    }

    public void loadEntry(ColumnEntry current) {
        boolean debugMode = SettingsSource.debugMode;
        this.current = current;
        // The width is shown one higher than it is stored, so a stored 0 appears as 1.
        this.widthField.setText(Integer.toString(1 + current.width));
        this.offsetField.setText(Integer.toString(current.offset));
        this.typeCombo.setSelectedIndex(current.type.ordinal());
        if (!debugMode) {
            if (current.option == Option.ElevationScalar) {
                this.scalarCombo.setSelectedIndex(0);
            } else {
                this.scalarCombo.setSelectedIndex(1);
            }
        }
    }

    public void saveEntry() {
        boolean debugMode = SettingsSource.debugMode;
        // The clamped field value, with bounds 1 and 237, is reduced by one to undo the display
        // shift, so a typed 1 stores width 0.
        this.current.width = SwingUtils.clampIntField(this.widthField, 1, 1, 237) - 1;
        this.current.offset = SwingUtils.clampIntField(this.offsetField, 0, -10000000, 10000000);
        this.current.type = ColumnType.values()[this.typeCombo.getSelectedIndex()];
        // In debug mode the option is always saved as FactorDivide, whatever the combo shows.
        if (!debugMode && this.scalarCombo.getSelectedIndex() == 0) {
            this.current.option = Option.ElevationScalar;
        } else {
            this.current.option = Option.FactorDivide;
        }
    }
}
