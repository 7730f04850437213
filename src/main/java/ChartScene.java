import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * The layers of a chart and the image they are drawn into: layout() collects
 * the layers' ranges, redraw() draws them in two passes (ChartRenderer.pass 0, 1),
 * ordered by priority, then by their order.
 */
public class ChartScene
{
  /**
   * Set by addLayer; layout() does nothing until it is set again.
   */
  public boolean needsLayout = true;
  public BufferedImage image;
  protected final ViewBounds view;
  protected final ColorMap colors;
  protected final ArrayList<ChainEntry> entries = new ArrayList<ChainEntry>();
  protected final BoundsSink horizontal = new BoundsSink(), vertical = new BoundsSink(), values = new BoundsSink();

  public ChartScene(ViewBounds view, ColorMap colors)
  {
    this.view = view;
    this.colors = colors;
  }

  public void addLayer(Layer layer, int order)
  {
    ChainEntry e = new ChainEntry();
    e.target = layer;
    e.order = order;
    entries.add(e);
    needsLayout = true;
  }

  /** How the curves are drawn (Canvas2.getRenderer().setLineMode). */
  public LineMode lineMode = LineMode.Normal;

  public void setLineMode(LineMode mode) { lineMode = mode; }

  /** The layers, each with the order (id) it is called with. */
  public ArrayList<ChainEntry> getEntries() { return entries; }

  public BoundsSink getHorizontalAxis() { return horizontal; }

  public BoundsSink getVerticalAxis() { return vertical; }

  public void layout()
  {
    if (!needsLayout) return;
    horizontal.clear();
    vertical.clear();
    values.clear();
    for (ChainEntry e : entries) {
      // Each layer is called with its own order as id, so one layer added under two orders reports
      // twice.
      e.target.extendRange(horizontal, vertical, e.order);
      e.target.collectRange(values, e.order);
    }
    // The colour range changes only when some layer reported values; otherwise the map keeps its
    // previous range.
    if (values.isValid()) colors.setRange(values.getMin(), values.getMax());
    needsLayout = false;
  }

  public void redraw()
  {
    try {
      // A fresh image each time. If the view size is not positive the constructor throws, the
      // error is logged, and the previous image stays.
      image = new BufferedImage(view.pixelWidth(), view.pixelHeight(), BufferedImage.TYPE_INT_RGB);
      ChartRenderer r = new ChartRenderer();
      Graphics2D g = r.graphics = image.createGraphics();
      g.setColor(Color.WHITE);
      g.fillRect(0, 0, image.getWidth(), image.getHeight());
      r.viewport = view;
      r.colorMap = colors;
      // Sorts a copy so entries keep insertion order: lower priority first, ties by order. Running
      // every layer's pass 0 before any pass 1 puts all pass-1 drawing on top.
      ArrayList<ChainEntry> sorted = new ArrayList<ChainEntry>(entries);
      sorted.sort(Comparator.comparingInt((ChainEntry e) -> e.target.getPriority(e.order)).thenComparingInt(e -> e.order));
      for (r.pass = 0; r.pass < 2; r.pass++)
        for (ChainEntry e : sorted) e.target.draw(r, e.order);
      g.dispose();
    } catch (Exception e) { ErrorLog.log(e); }
  }
}
