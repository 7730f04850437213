import javax.swing.JScrollPane;
import javax.swing.JTree;

/** The project view: the tree of the program's layered model. */
public class Project2 extends JScrollPane
{
  /**
   * The tree's root model is the list model of the shared ModelFactory instance.
   */
  public Project2() { super(new JTree(new ProjectTreeModel(ModelFactory.getInstance().getListModel()))); }
}
