/*
 * Lists the names of the main and auxiliary tables under a combo box of view types. When a pick
 * settles, it stores the chosen name and the type shown at that moment in public fields, then
 * tells the owner through onChange.
 */
import java.awt.BorderLayout;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** The program's tables by name and a view type; a pick goes to its owner (onChange). */
public class NodeSelection extends JPanel implements ListSelectionListener
{
  public String selectedName, selectedType;
  protected final ConfigStore owner;
  public final JComboBox<String> types = new JComboBox<>(new String[] { Options2.TEXT_TYPE, Options2.CHART_TYPE });
  public final JList<String> list = new JList<>();

  public NodeSelection(ConfigStore owner)
  {
    super(new BorderLayout());
    this.owner = owner;
    AppContext c = AppContext.getInstance();
    list.setListData(new String[] { c.getMainTable().getName(), c.getAuxiliaryTable().getName() });
    list.addListSelectionListener(this);
    add(types, BorderLayout.NORTH);
    add(new JScrollPane(list));
  }

  @Override
  public void valueChanged(ListSelectionEvent e)
  {
    // Skips events fired while a selection is still adjusting, and a cleared selection, so the
    // owner hears once per settled pick.
    if (e.getValueIsAdjusting() || list.getSelectedValue() == null) return;
    selectedName = list.getSelectedValue();
    selectedType = (String) types.getSelectedItem();
    owner.onChange(this, selectedName);
  }
}
