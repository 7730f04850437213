import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * A grid form: a FormPanel. The long form also edits the name and group of a header, kept in d
 * under the keys g and h; each change goes to c, whose listener is the ConfigStore given.
 */
public class BasePanel extends FormPanel
{
  /** The next free row. */
  protected int i;

  protected Attributes d;

  protected ChangeNotifier c = new ChangeNotifier();

  protected String g, h;

  public BasePanel(int margin)
  {
    super(margin);
  }

  public BasePanel(int margin, String title)
  {
    super(margin, title);
  }

  public BasePanel(String title, int margin, Attributes d, ConfigStore store, String nameKey, String groupKey, String nameLabel, String groupLabel)
  {
    super(margin, title);
    this.d = d;
    this.g = nameKey;
    this.h = groupKey;
    c.addListener(store);
    // Rows are numbered from i, which is left pointing past the two header rows for the rows that
    // follow.
    addRow(i++, new JLabel(nameLabel), keyField(nameKey));
    addRow(i++, new JLabel(groupLabel), keyField(groupKey));
  }

  protected JTextField keyField(String key)
  {
    // d must be set before keyField is called; the field starts with the stored text, or empty.
    JTextField f = new JTextField(d.get(key, ""));
    f.addActionListener(e -> {
      // The value is stored only when Enter fires the field's action; edits made without it leave
      // d unchanged.
      d.put(key, f.getText());
      c.notifyListeners(this, null);
    });
    return f;
  }
}
