import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EnumMap;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * A titled pair of fields: a name and a value (a header column's name and group, or a file's name
 * and path), with defaults per DebugFlags; each entry goes to its notifier.
 * Its static guard flag: mode (0: the normal path).
 */
public class ParameterPanel extends BasePanel implements ActionListener
{
  /**
   * This is static, so all panels share one mode.
   */
  public static int mode = 0;

  protected JTextField nameField = new JTextField(""), valueField = new JTextField("");
  protected ChangeNotifier notifier = new ChangeNotifier();
  /**
   * Each flag holds one name and value pair; a later setDefault replaces it.
   */
  protected EnumMap<DebugFlags, String[]> defaults = new EnumMap<>(DebugFlags.class);

  public ParameterPanel(int margin, String title)
  {
    super(margin, title);
    // Name and value take rows 0 and 1.
    addRow(0, new JLabel("Name"), nameField);
    addRow(1, new JLabel("Value"), valueField);
    nameField.addActionListener(this);
    valueField.addActionListener(this);
  }

  public ChangeNotifier getNotifier() { return notifier; }

  public void setDefault(DebugFlags f, String name, String value) { defaults.put(f, new String[] { name, value }); }

  /** Shows the defaults of f, where it has some. */
  public void setMode(DebugFlags f)
  {
    String[] d = defaults.get(f);
    // Flags with no defaults leave the fields as they are.
    if (d != null) set(d[0], d[1]);
  }

  public void set(String name, String value)
  {
    nameField.setText(name);
    valueField.setText(value);
  }

  public String getNameText() { return nameField.getText(); }

  public String getValueText() { return valueField.getText(); }

  /** Marks the name red where the set's columns lack (value, name) as (group, name). */
  public void check(Schema columns)
  {
    // The value field is passed as the group and the name field as the name.
    nameField.setForeground(columns.contains(getValueText(), getNameText()) ? Color.black : Color.red);
  }

  public void actionPerformed(ActionEvent e)
  {
    // Enter in either field fires this. Listeners get the panel and null.
    notifier.notifyListeners(this, null);
  }
}
