import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/** An item's title, its category and the project store's database (its ParameterSet2). */
public class GeneralTab extends JPanel
{
  public final ParameterSet2 params = new ParameterSet2(this);

  public GeneralTab(ProjectStore store, String title, Category2 category)
  {
    super(new GridLayout(3, 1));
    params.title = title;
    params.label = category.name();
    // The note is empty when there is no store.
    params.note = store == null ? "" : store.base.url;
    add(new JLabel(params.title));
    add(new JLabel(params.label));
    add(new JLabel(params.note));
  }
}
