import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * A chart on screen: its layers (a ChartScene) drawn to the size of the component.
 * refresh() fits the ranges to the layers again; between refreshes the ranges of view
 * may be changed (a scroll bar) and shown with repaint().
 */
public class Canvas2 extends JPanel
{
  public final ViewBounds view = new ViewBounds();
  protected final ChartScene scene = new ChartScene(view, new ColorMap(30));

  public void addLayer(Layer layer, int order)
  {
    scene.addLayer(layer, order);
    // Asks for a new layout so the ranges fit the added layer.
    refresh();
  }

  /** The kind of map shown; nothing reads it yet. */
  public MapKind mapKind;

  public Canvas2 getOptions() { return this; }

  public void setMapKind(MapKind kind) { mapKind = kind; }

  public void clear()
  {
    scene.getEntries().clear();
    refresh();
  }

  public ChartScene getRenderer() { return scene; }

  public void refresh()
  {
    scene.needsLayout = true;
    repaint();
  }

  @Override
  public void paintComponent(Graphics g)
  {
    try {
      // Clamped to at least 1 so a zero-sized component still gives a usable view size.
      view.setSize(Math.max(1, getWidth()), Math.max(1, getHeight()));
      // Ranges are refitted only after refresh, so a plain repaint keeps ranges the user scrolled
      // to.
      if (scene.needsLayout) {
        scene.layout();
        BoundsSink x = scene.getHorizontalAxis(), y = scene.getVerticalAxis();
        // An axis without valid bounds keeps its previous range.
        if (x.isValid()) view.setHorizontalRange(x.getMin(), x.getMax());
        if (y.isValid()) view.setVerticalRange(y.getMin(), y.getMax());
      }
      view.update();
      scene.redraw();
      g.drawImage(scene.image, 0, 0, null);
    } catch (Exception e) { ErrorLog.log(e); }
  }
}
