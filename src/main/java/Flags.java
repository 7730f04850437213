/*
 * A horizontal row holding a label and a combo box, both placed through BoxPanel.addComponent.
 * Only selections the user makes reach the ChangeNotifier as (this, selected text). setItems and
 * select raise the updating guard around their combo changes, so the action events those changes
 * fire are dropped.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * A labelled choice among texts; each pick by the user goes to its ChangeNotifier.
 * Also holds the static guard flags (0: the normal path).
 */
public class Flags extends BoxPanel implements ActionListener
{
  public static int mode = 0;

  public static int level = 0;

  protected JLabel label = new JLabel();

  protected JComboBox<String> combo = new JComboBox<String>();

  protected ChangeNotifier notifier = new ChangeNotifier();

  /**
   * This is true only while setItems or select change the combo, so the action events fired by
   * their own changes are not passed on as user picks.
   */
  protected boolean updating = false;

  public Flags()
  {
    this("");
  }

  public Flags(String text)
  {
    super(Orientation.Horizontal, 0, null);
    label.setText(text);
    addComponent(label, 0);
    addComponent(combo, 10);
    combo.addActionListener(this);
  }

  public ChangeNotifier getChangeNotifier()
  {
    return notifier;
  }

  public void setLabel(String text)
  {
    label.setText(text);
  }

  public void setEditable(boolean editable)
  {
    combo.setEditable(editable);
  }

  public void setItems(List<String> items)
  {
    updating = true;
    combo.removeAllItems();
    for (String s : items)
      combo.addItem(s);
    updating = false;
  }

  public void select(String item)
  {
    updating = true;
    combo.setSelectedItem(item);
    updating = false;
  }

  public String getSelected()
  {
    Object o = combo.getSelectedItem();
    // With nothing selected, for example after setItems with an empty list, this gives "" rather
    // than null.
    return o == null ? "" : o.toString();
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    // The combo reports each change of selection here, including changes made by code; only those
    // made outside setItems and select are passed on.
    if (!updating)
      notifier.notifyListeners(this, getSelected());
  }
}
