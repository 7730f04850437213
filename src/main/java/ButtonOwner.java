/*
 * Keeps lists of bound controls with their keys and defaults, and one Attributes object set by
 * load. This object is the action listener of every bound check box, field and radio button, so
 * any click, or Enter in a field, writes every bound value into that Attributes object through
 * save. Until load has been called, save stores nothing. Radio groups are matched by key, so
 * bindGroup must come before bindRadio for the same key.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Binds check boxes, text fields and radio groups to named values of an Attributes:
 * load() shows the values, reset() the defaults, and each change by the user is saved.
 */
public class ButtonOwner implements ActionListener
{
  protected ArrayList<CheckBoxEntry> checkBoxes = new ArrayList<CheckBoxEntry>();

  protected ArrayList<ValueField> fields = new ArrayList<ValueField>();

  protected ArrayList<RadioGroup> groups = new ArrayList<RadioGroup>();

  protected Attributes values;

  public void bindCheckBox(String key, JCheckBox box, boolean def)
  {
    checkBoxes.add(new CheckBoxEntry(this, key, box, def));
    box.addActionListener(this);
  }

  public void bindField(String key, JTextField field, String def)
  {
    fields.add(new ValueField(this, key, field, def));
    field.addActionListener(this);
  }

  /** Binds a ParameterPanel's name and value fields under the key (+"Name", +"Value"). */
  public void bindPanel(String key, ParameterPanel p, String name, String value)
  {
    bindField(key + "Name", p.nameField, name);
    bindField(key + "Value", p.valueField, value);
  }

  public void bindGroup(String key, int def)
  {
    groups.add(new RadioGroup(this, key, def));
  }

  public void bindRadio(String key, JRadioButton button)
  {
    // A button whose key matches no group joins none, yet it still saves on each action.
    for (RadioGroup g : groups)
      if (g.groupName.equals(key))
        g.addButton(button);
    button.addActionListener(this);
  }

  public void load(Attributes a)
  {
    values = a;
    for (CheckBoxEntry e : checkBoxes)
      e.checkBox.setSelected(a.get(e.label, e.selected));
    for (ValueField f : fields)
      f.textField.setText(a.get(f.title, f.text));
    // The stored number is the button's position in the group's list, in the order bindRadio added
    // the buttons, so it must lie within that list.
    for (RadioGroup g : groups)
      g.buttons.get(a.get(g.groupName, g.groupIndex)).setSelected(true);
  }

  public void reset()
  {
    for (CheckBoxEntry e : checkBoxes)
      e.checkBox.setSelected(e.selected);
    for (ValueField f : fields)
      f.textField.setText(f.text);
    for (RadioGroup g : groups)
      g.buttons.get(g.groupIndex).setSelected(true);
    // Saving here stores the defaults at once, as if the user had chosen them.
    save();
  }

  public void save()
  {
    if (values == null)
      return;
    for (CheckBoxEntry e : checkBoxes)
      values.put(e.label, e.checkBox.isSelected());
    for (ValueField f : fields)
      values.put(f.title, f.textField.getText());
    // A group with no selected button writes nothing and keeps its old stored value.
    for (RadioGroup g : groups)
      for (int i = 0; i < g.buttons.size(); i++)
        if (g.buttons.get(i).isSelected())
          values.put(g.groupName, i);
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    save();
  }
}
