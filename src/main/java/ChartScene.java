import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * The layers of a chart and the image they are drawn into: layout() collects
 * the layers' ranges, redraw() draws them in two passes, ordered by priority.
 */
public class ChartScene
{
  public boolean needsLayout = true;
  public BufferedImage image;
  protected final ViewBounds view;
  protected final ColorMap colors;
  protected final ArrayList<Layer> layers = new ArrayList<Layer>();
  protected final ArrayList<Integer> ids = new ArrayList<Integer>();
  protected final BoundsSink horizontal = new BoundsSink(), vertical = new BoundsSink(), values = new BoundsSink();

  public ChartScene(ViewBounds view, ColorMap colors)
  {
    this.view = view;
    this.colors = colors;
  }

  public void addLayer(Layer layer, int id)
  {
    layers.add(layer);
    ids.add(id);
    needsLayout = true;
  }

  public BoundsSink getHorizontalAxis() { return horizontal; }

  public BoundsSink getVerticalAxis() { return vertical; }

  public void layout()
  {
    if (!needsLayout) return;
    horizontal.clear();
    vertical.clear();
    values.clear();
    for (int i = 0; i < layers.size(); i++) {
      layers.get(i).extendRange(horizontal, vertical, ids.get(i));
      layers.get(i).collectRange(values, ids.get(i));
    }
    if (values.getMin() <= values.getMax()) colors.setRange(values.getMin(), values.getMax());
    needsLayout = false;
  }

  public void redraw()
  {
    try {
      image = new BufferedImage(view.pixelWidth(), view.pixelHeight(), BufferedImage.TYPE_INT_RGB);
      ChartRenderer r = new ChartRenderer();
      Graphics2D g = r.graphics = image.createGraphics();
      g.setColor(Color.WHITE);
      g.fillRect(0, 0, image.getWidth(), image.getHeight());
      r.viewport = view;
      r.dataSet = colors;
      ArrayList<Integer> order = new ArrayList<Integer>();
      for (int i = 0; i < layers.size(); i++) order.add(i);
      order.sort(Comparator.comparingInt(i -> layers.get(i).getPriority(ids.get(i))));
      for (r.zoom = 0; r.zoom < 2; r.zoom++)
        for (int i : order) layers.get(i).draw(r, ids.get(i));
      g.dispose();
    } catch (Exception e) { ErrorLog.log(e); }
  }
}
