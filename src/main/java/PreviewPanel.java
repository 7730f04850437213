import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * Previews a document's view as the view settings (AppContext) give it: a ground grid turned by
 * the rotation angle (when rotation is on) and foreshortened by the tilt; grey when disabled.
 */
public class PreviewPanel extends JPanel
{
  protected Document3 document;

  public PreviewPanel(Document3 document)
  {
    this.document = document;
  }

  @Override
  protected void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    AppContext c = AppContext.getInstance();
    // Draws on a copy so translate, scale and rotate do not leak into the caller's graphics. The
    // copy is disposed at the end.
    Graphics2D g2 = (Graphics2D) g.create();
    g2.setColor(c.isEnabled() ? Color.blue : Color.gray);
    g2.translate(getWidth() / 2, getHeight() / 2);
    // Tilt is in radians: pi/2 leaves the grid unsquashed, and 0 flattens it to a line.
    g2.scale(1, Math.sin(c.getTiltAngle()));
    if (c.isRotate())
      g2.rotate(c.getRotateAngle());
    int r = Math.min(getWidth(), getHeight()) / 3;
    // The step is at least 1, so the loop still ends when r is under 5.
    for (int i = -r; i <= r; i += Math.max(1, r / 5))
    {
      g2.drawLine(i, -r, i, r);
      g2.drawLine(-r, i, r, i);
    }
    g2.dispose();
  }
}
