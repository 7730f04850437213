import java.util.ArrayList;

/**
 * Offset trends over the map: curves of value against offset, each at a map point (moveTo, then
 * addPoints). valueAt reads the trend at (x, y) and an offset, weighting the curves by inverse
 * squared distance: the value itself, or as velocity 1000 * offset / value. Drawn as a Layer of
 * value against offset.
 */
public class ChartSeries implements Layer
{
  protected final ArrayList<double[]> places = new ArrayList<>();
  protected final ArrayList<float[][]> curves = new ArrayList<>();

  public void clear()
  {
    places.clear();
    curves.clear();
  }

  /**
   * The c-th addPoints pairs with the c-th moveTo; valueAt reads places.get(c) for every curve, so
   * each curve needs its moveTo first.
   */
  public void moveTo(double x, double y) { places.add(new double[] { x, y }); }

  /** Gives the curve of the last moveTo its first n points (offset px, value py). */
  public void addPoints(int n, float[] px, float[] py)
  {
    // Arrays.copyOf pads with zeros when n exceeds the arrays' length.
    curves.add(new float[][] { java.util.Arrays.copyOf(px, n), java.util.Arrays.copyOf(py, n) });
  }

  /** The trend at offset on the curve of index c, linear between its points, held beyond its ends. */
  protected double curveAt(int c, float offset)
  {
    float[] px = curves.get(c)[0], py = curves.get(c)[1];
    // px must be ascending and non-empty. k stops at the first point not below offset, or at the
    // last. Example: px {0,10,20}, py {1,3,5}, offset 15 gives k=2 and 3 + 2*0.5 = 4.
    int k = 1;
    while (k < px.length - 1 && px[k] < offset) k++;
    if (px.length == 1 || offset <= px[0]) return py[0];
    if (offset >= px[px.length - 1]) return py[px.length - 1];
    return py[k - 1] + (py[k] - py[k - 1]) * (offset - px[k - 1]) / (px[k] - px[k - 1]);
  }

  public float valueAt(double x, double y, float offset, boolean value)
  {
    double sum = 0, weights = 0;
    for (int c = 0; c < curves.size(); c++)
    {
      // The 1e-6 keeps the weight finite at a curve's own place, so that curve dominates there.
      // With no curves the result is 0/0, NaN.
      double dx = places.get(c)[0] - x, dy = places.get(c)[1] - y, w = 1 / (1e-6 + dx * dx + dy * dy);
      sum += w * curveAt(c, offset);
      weights += w;
    }
    double v = sum / weights;
    return (float) (value ? v : 1000 * offset / v);
  }

  public void applyTo(Canvas2 view)
  {
    view.clear();
    view.addLayer(this, 0);
  }

  public boolean isIndexHidden(int id) { return false; }

  public int getPriority(int id) { return 0; }

  public void draw(ChartRenderer r, int id)
  {
    r.graphics.setColor(java.awt.Color.BLUE);
    for (float[][] c : curves)
      for (int k = 1; r.pass == 0 && k < c[0].length; k++)
        r.drawSegment(c[0][k - 1], c[1][k - 1], c[0][k], c[1][k]);
  }

  public void extendRange(BoundsSink x, BoundsSink y, int id)
  {
    for (float[][] c : curves)
      for (int k = 0; k < c[0].length; k++)
      {
        x.include(c[0][k]);
        y.include(c[1][k]);
      }
  }

  /**
   * Reports no values, so this layer leaves the colour range alone.
   */
  public void collectRange(BoundsSink values, int id) { }
}
