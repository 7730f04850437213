import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/** One plot: a Canvas2 to add layers to, framed in an accent colour. */
public class ChannelPanel extends JPanel
{
  protected final Canvas2 view = new Canvas2();

  /** The flag is false at every caller; nothing reads it. */
  public ChannelPanel(boolean flag)
  {
    super(new BorderLayout());
    // Added without a constraint, so the view fills the BorderLayout centre.
    add(view);
  }

  public Canvas2 getView() { return view; }

  /**
   * Replaces any earlier border with a three-pixel line.
   */
  public void setAccent(Color color) { setBorder(BorderFactory.createLineBorder(color, 3)); }
}
