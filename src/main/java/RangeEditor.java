import javax.swing.JCheckBox;
import javax.swing.JTextField;

/**
 * Edits one titled mapping entry: the EntryEditor's inputs plus whether it is used and its scale.
 */
public class RangeEditor extends EntryEditor
{
  public String title;
  public JCheckBox fifthInput = new JCheckBox();
  public JTextField sixthInput = new JTextField("");

  public RangeEditor(SettingsPanel owner, String title)
  {
    super(owner);
    this.title = title;
  }

  @Override
  public void loadEntry(ColumnEntry entry)
  {
    // The base class loads its inputs first, then this editor's two.
    super.loadEntry(entry);
    fifthInput.setSelected(entry.enabled);
    sixthInput.setText(Double.toString(entry.scale));
  }

  @Override
  public void saveEntry()
  {
    super.saveEntry();
    current.enabled = fifthInput.isSelected();
    // Out-of-range or unreadable text is bounded by clampDoubleField, which is given 1 and the
    // limits -1e7..1e7.
    current.scale = SwingUtils.clampDoubleField(sixthInput, 1, -1e7, 1e7);
  }
}
