/*
 * Holds a name field, an editable Flags editor and a combo box that offers the Int, Short and
 * Float column type descriptions, for a MainFrame owner.
 */
import javax.swing.JComboBox;
import javax.swing.JTextField;

public class TypeSelectorPanel
{
	public Flags valueEditor;
	public JTextField nameField;
	public JComboBox<String> typeCombo;
	final MainFrame owner;

	public TypeSelectorPanel(MainFrame frame)
	{
		this.owner = frame;
		this.valueEditor = new Flags();
		this.nameField = new JTextField();
		this.typeCombo = new JComboBox<String>();

		this.typeCombo.addItem(ColumnType.Int.Description);
		this.typeCombo.addItem(ColumnType.Short.Description);
		this.typeCombo.addItem(ColumnType.Float.Description);
		// Index 0 is the Int description, since it was added first.
		this.typeCombo.setSelectedIndex(0);
		this.valueEditor.setEditable(true);
	}
}
