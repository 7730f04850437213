import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A row or column of components. Each one takes a share of the free length by its weight
 * (0: only its own size); the margin is the space around each one.
 */
public class BoxPanel extends JPanel
{
  protected Orientation orientation;

  protected int margin;

  protected int count = 0;

  public BoxPanel(Orientation orientation, int margin, String title)
  {
    super(new GridBagLayout());
    this.orientation = orientation;
    // A negative margin is taken as 0.
    this.margin = Math.max(0, margin);
    if (title != null)
      setBorder(BorderFactory.createTitledBorder(title));
  }

  public <T extends Component> T addComponent(T c, int weight)
  {
    GridBagConstraints gc = new GridBagConstraints();
    boolean vertical = orientation == Orientation.Vertical;
    // count is the next slot along the box, so components appear in the order they are added.
    gc.gridx = vertical ? 0 : count;
    gc.gridy = vertical ? count : 0;
    // Across the box every component gets weight 1 and fills the full breadth; the given weight
    // applies only along the box.
    gc.weightx = vertical ? 1.0 : weight;
    gc.weighty = vertical ? weight : 1.0;
    gc.fill = GridBagConstraints.BOTH;
    gc.insets = new Insets(margin, margin, margin, margin);
    count++;
    add(c, gc);
    return c;
  }

  /** An empty filler that takes its weight's share of the free length. */
  public void addGap(int weight)
  {
    addComponent(Box.createGlue(), weight);
  }

  /** A fixed empty space of size pixels. */
  public void addSpacing(int size)
  {
    // A square rigid area, so the same size works for rows and columns.
    addComponent(Box.createRigidArea(new java.awt.Dimension(size, size)), 0);
  }

  public JLabel addLabel(String text, int alignment, int weight)
  {
    return addComponent(new JLabel(text, alignment), weight);
  }

  public JButton addButton(String text, ActionListener listener, int weight)
  {
    JButton b = addComponent(new JButton(text), weight);
    // A null listener adds the control with no handler.
    if (listener != null)
      b.addActionListener(listener);
    return b;
  }

  public JCheckBox addCheckBox(String text, int weight, ItemListener listener)
  {
    JCheckBox b = addComponent(new JCheckBox(text), weight);
    if (listener != null)
      b.addItemListener(listener);
    return b;
  }

  /** A label over a text field holding the given text. */
  public JTextField addTextField(String label, String text, ActionListener listener)
  {
    // The label and the field take two slots, each with weight 0.
    addComponent(new JLabel(label), 0);
    JTextField f = addComponent(new JTextField(text), 0);
    if (listener != null)
      f.addActionListener(listener);
    return f;
  }

  /** A label over an empty combo box. */
  public JComboBox<String> addComboBox(String label, ItemListener listener)
  {
    addComponent(new JLabel(label), 0);
    JComboBox<String> c = addComponent(new JComboBox<String>(), 0);
    if (listener != null)
      c.addItemListener(listener);
    return c;
  }

  /** A grid form as one part of this box. */
  public BasePanel addGroup(int margin, String title, int weight)
  {
    return addComponent(new BasePanel(margin, title), weight);
  }

  /** A box as one part of this box. */
  public BoxPanel addBox(Orientation orientation, int margin, String title, int weight)
  {
    return addComponent(new BoxPanel(orientation, margin, title), weight);
  }
}
