/**
 * A chart layer. ChartScene calls it with the id it was added under:
 * the order of drawing, the draw itself once per pass (ChartRenderer.pass),
 * the x/y range and the value range (for the colour map).
 */
public interface Layer
{
  /**
   * Every method takes the id, so one instance can serve several ids.
   */
  boolean isIndexHidden(int id);

  int getPriority(int id);

  void draw(ChartRenderer renderer, int id);

  void extendRange(BoundsSink x, BoundsSink y, int id);

  void collectRange(BoundsSink values, int id);
}
