import javax.swing.JComboBox;
import javax.swing.JTextField;

public class ScalarEditor {
   final SettingsPanel owner;
   public JTextField indexField, valueField;
   public JComboBox<String> typeCombo, scalarCombo;
   public ScalarSetting current;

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

   public void loadEntry(ScalarSetting item)
   {
      boolean hybridBoolean = SettingsSource.altFlow;
      current = item;
      indexField.setText(Integer.toString(1+item.index));
      valueField.setText(Integer.toString(item.value));
      typeCombo.setSelectedIndex(item.type.ordinal());
      if (!hybridBoolean) {
         if (item.scaling == Option.CoordScalar)
            scalarCombo.setSelectedIndex(0);
         else
            scalarCombo.setSelectedIndex(1);
      }
   }

   public void saveEntry()
   {
      boolean hybridBoolean = SettingsSource.altFlow;
      current.index = Interpolator.readInt(indexField, 1, 1, 237) - 1;
      current.value = Interpolator.readInt(valueField, 0, -10000000, 10000000);
      current.type = ColumnType.values()[typeCombo.getSelectedIndex()];
      if (!hybridBoolean && scalarCombo.getSelectedIndex() == 0)
         current.scaling = Option.CoordScalar;
      else
         current.scaling = Option.FactorDivide;
   }
}
