import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** The interactive editor of a document (a pipeline): one row per stage; picking a row selects that stage. */
public class Grid2 extends JList<Document3> implements ListSelectionListener
{
  protected final Document3 document;

  public Grid2(String name, Mode mode)
  {
    setName(name);
    document = new Document3(mode);
    DefaultListModel<Document3> rows = new DefaultListModel<>();
    // The rows are the stages present at construction; stages added to the document later do not
    // appear.
    rows.addAll(document.stages);
    setModel(rows);
    addListSelectionListener(this);
  }

  public Document3 getDocument() { return document; }

  @Override
  public void valueChanged(ListSelectionEvent e)
  {
    // The index is -1 when the selection is cleared, and it is passed on unchanged.
    document.select(getSelectedIndex());
  }
}
