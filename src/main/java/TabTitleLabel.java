import javax.swing.JLabel;
import javax.swing.JTabbedPane;

/** The title of the tab whose header (TabHeader) holds it. */
public class TabTitleLabel extends JLabel
{
  protected final TabHeader header;
  protected final JTabbedPane pane;

  public TabTitleLabel(TabHeader header, JTabbedPane pane)
  {
    this.header = header;
    this.pane = pane;
  }

  @Override
  public String getText()
  {
    // The text is read from the pane on each call. It is null when the pane is null or header is
    // not one of its tab components.
    int i = pane == null ? -1 : pane.indexOfTabComponent(header);
    return i < 0 ? null : pane.getTitleAt(i);
  }
}
