import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

/** Shows the header (column values) of each record of a sample set, a line each. */
public class HeaderView extends JPanel
{
  public Color backgroundColor = Color.WHITE, foregroundColor = Color.BLACK;
  protected SampleSet context;

  public void setContext(SampleSet context)
  {
    this.context = context;
    repaint();
  }

  @Override
  public void paintComponent(Graphics g)
  {
    try {
      g.setColor(backgroundColor);
      g.fillRect(0, 0, getWidth(), getHeight());
      g.setColor(foregroundColor);
      g.setFont(Fonts.labelFont);
      // Lines are 12 pixels apart with the first baseline at y 12; a null context draws only the
      // background.
      for (int i = 0; context != null && i < context.size(); i++) g.drawString(context.get(i).getText(), 3, 12 * (i + 1));
    } catch (Exception e) { ErrorLog.log(e); }
  }
}
