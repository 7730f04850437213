import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** The program's log (AppContext.getLog()): each entry's heading and lines, as text. */
public class LogView extends JScrollPane
{
  public LogView()
  {
    JTextArea text = new JTextArea();
    // The text is built once, at construction; entries committed later do not appear in this view.
    for (LogEntry e : AppContext.getInstance().getLog().entries)
    {
      text.append(e.heading + "\n");
      for (String line : e.lines) text.append(line + "\n");
    }
    text.setEditable(false);
    setViewportView(text);
  }
}
