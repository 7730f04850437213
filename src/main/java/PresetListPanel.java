/*
 * Shows every Presets constant in a scrollable list; callers read the choice from list.
 */
import javax.swing.JList;
import javax.swing.JScrollPane;

/** The list of presets. */
public class PresetListPanel extends JScrollPane
{
  public final JList<Presets> list = new JList<>(Presets.values());

  public PresetListPanel()
  {
    setViewportView(list);
  }
}
