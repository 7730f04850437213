import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** The named table as text: its column names, then one line per row. */
public class TextTab extends JScrollPane
{
  public final JTextArea text = new JTextArea();

  public TextTab(String name)
  {
    DataTable t = AppContext.getInstance().tables().get(name);
    StringBuilder b = new StringBuilder();
    // Row -1 writes the column names. The loop update appends '\n' after every row, the header
    // included.
    for (int r = -1; r < t.getRowCount(); r++, b.append('\n'))
      for (int c = 0; c < t.getColumnCount(); c++)
        b.append(c > 0 ? "\t" : "").append(r < 0 ? t.getColumnName(c) : t.getText(r, c));
    text.setText(b.toString());
    text.setEditable(false);
    setViewportView(text);
  }
}
