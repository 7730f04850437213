import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * A modal dialog that asks for one value per label. A value out of its range is refused:
 * getValue/getIntValue give the default or the nearest bound and set the field to it.
 */
public class Dialog2 extends JDialog
{
  protected final JTextField[] fields;
  protected final JLabel message = new JLabel();

  /** True when the dialog was closed with OK. */
  public boolean confirmed;

  public Dialog2(Frame owner, String title, String... labels)
  {
    super(owner, title, true);
    // Two columns, label then field, one row per label. With no labels the grid is empty.
    JPanel grid = new JPanel(new GridLayout(0, 2, 4, 4));
    fields = new JTextField[labels.length];
    for (int i = 0; i < labels.length; i++)
    {
      grid.add(new JLabel(labels[i]));
      grid.add(fields[i] = new JTextField(10));
    }
    // The button texts come from the look and feel, so they match JOptionPane's buttons.
    JButton ok = new JButton(UIManager.getString("OptionPane.okButtonText"));
    JButton cancel = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
    // OK sets confirmed before hiding. Hiding ends the modal setVisible(true) call in
    // showWithMessage.
    ok.addActionListener(e -> { confirmed = true; setVisible(false); });
    cancel.addActionListener(e -> setVisible(false));
    JPanel buttons = new JPanel();
    buttons.add(ok);
    buttons.add(cancel);
    add(message, BorderLayout.NORTH);
    add(grid);
    add(buttons, BorderLayout.SOUTH);
    // Pressing Enter triggers OK.
    getRootPane().setDefaultButton(ok);
  }

  /** Sets the text of field i (callers' setValue/setItem). */
  public void setText(int i, String text) { fields[i].setText(text); }

  public void showDialog() { showWithMessage(""); }

  /** Shows the dialog with text above the fields until OK or cancel (callers' setMessage/open). */
  public void showWithMessage(String text)
  {
    message.setText(text);
    // Reset here, so an OK from an earlier showing does not carry over.
    confirmed = false;
    pack();
    setLocationRelativeTo(getOwner());
    // Blocks until OK, Cancel or close, because the dialog is modal. Closing the window leaves
    // confirmed false.
    setVisible(true);
  }

  public double getValue(int i, double def, double min, double max) { return SwingUtils.clampDoubleField(fields[i], def, min, max); }

  public int getIntValue(int i, int def, int min, int max) { return SwingUtils.clampIntField(fields[i], def, min, max); }
}
