/*
 * Form widgets for editing one ColumnEntry. loadEntry copies the entry's width, offset, type and
 * option into the fields and combos and remembers the entry. saveEntry clamps the field values and
 * writes them back into that same entry, so loadEntry must run first.
 */
import javax.swing.JComboBox;
import javax.swing.JTextField;

public class ScalarEditor {
   final SettingsPanel owner;
   public JTextField indexField, valueField;
   public JComboBox<String> typeCombo, scalarCombo;
   public ColumnEntry current;

   public ScalarEditor(SettingsPanel owner)
   {
      this.owner = owner;
      indexField = new JTextField("");
      typeCombo = new JComboBox<String>();
      typeCombo.addItem(ColumnType.Short.Description);
      typeCombo.addItem(ColumnType.Int.Description);
      typeCombo.addItem(ColumnType.Float.Description);
      scalarCombo = new JComboBox<String>();
      scalarCombo.addItem(Option.CoordScalar.Description);
      scalarCombo.addItem(Option.FactorDivide.Description);
      valueField = new JTextField("");
   }

   public void loadEntry(ColumnEntry item)
   {
      boolean altFlow = SettingsSource.altFlow;
      current = item;
      // The width is shown one-based, so a stored 0 appears as 1.
      indexField.setText(Integer.toString(1+item.width));
      valueField.setText(Integer.toString(item.offset));
      typeCombo.setSelectedIndex(item.type.ordinal());
      if (!altFlow) {
         if (item.option == Option.CoordScalar)
            scalarCombo.setSelectedIndex(0);
         else
            scalarCombo.setSelectedIndex(1);
      }
   }

   public void saveEntry()
   {
      boolean altFlow = SettingsSource.altFlow;
      // The value is clamped to 1..237 and converted back to zero-based, so stored widths range
      // from 0 to 236.
      current.width = SwingUtils.clampIntField(indexField, 1, 1, 237) - 1;
      current.offset = SwingUtils.clampIntField(valueField, 0, -10000000, 10000000);
      // The combo index maps directly to the ColumnType ordinal, so the combo's Short, Int, Float
      // order must match the enum's first three constants.
      current.type = ColumnType.values()[typeCombo.getSelectedIndex()];
      // In the alternate flow the option is always FactorDivide, and loadEntry leaves the combo
      // untouched.
      if (!altFlow && scalarCombo.getSelectedIndex() == 0)
         current.option = Option.CoordScalar;
      else
         current.option = Option.FactorDivide;
   }
}
