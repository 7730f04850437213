import java.awt.Graphics;
import java.util.ArrayList;

import javax.swing.JPanel;

/**
 * A view of a document's rows (its stages), from row position on: max rows in all, extent of
 * them fit. Its handlers (a ScrollPanel) hear when max or extent change.
 */
public class RowEvent extends JPanel
{
  public int max, extent, position;
  protected final Document3 document;
  protected final ArrayList<RowHandler> handlers = new ArrayList<>();

  public RowEvent(Document3 document)
  {
    this.document = document;
  }

  public void register(RowHandler handler)
  {
    handlers.add(handler);
  }

  @Override
  protected void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    int h = g.getFontMetrics().getHeight();
    if (max != document.stages.size() || extent != getHeight() / h)
    {
      max = document.stages.size();
      extent = getHeight() / h;
      position = Math.max(0, Math.min(position, max - extent));
      for (RowHandler r : handlers)
        r.handle(this);
    }
    for (int i = position; i < Math.min(max, position + extent); i++)
      g.drawString(document.stages.get(i).getClass().getSimpleName(), 2, (i - position + 1) * h - 2);
  }
}
