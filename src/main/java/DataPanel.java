import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JTextField;

/** A titled field for the name of the data to use; each entry goes to its ChangeNotifier (getModel). */
public class DataPanel extends BasePanel implements ActionListener
{
  protected ChangeNotifier model = new ChangeNotifier();
  protected JTextField field = new JTextField("");

  public DataPanel(int margin, String title)
  {
    super(margin, title);
    addRow(0, new JLabel("Data"), field);
    // Enter in the field fires this; listeners then read the text through getValue.
    field.addActionListener(this);
  }

  public ChangeNotifier getModel() { return model; }

  public String getValue() { return field.getText(); }

  public void actionPerformed(ActionEvent e)
  {
    // The change argument is null, so listeners get only the source panel.
    model.notifyListeners(this, null);
  }
}
