/**
 * A series of flat layers: inputs[j] is the thickness of layer j and limits[j] its velocity,
 * limits[order] that of the refractor beneath them.
 */
public class Series
{
  public int order = 2;
  public double[] limits = new double[3];
  public double[] inputs = new double[2];

  /** The delay time in ms (thickness in m, velocity in m/s) that the layers above refractor k add. */
  public double evaluate(int k)
  {
    double t = 0;
    // Layers past order are skipped; each limits[j] must be below limits[k], or the root is NaN.
    for (int j = 0; j < k && j < order; j++)
      t += 1000 * inputs[j] * Math.sqrt(1 / (limits[j] * limits[j]) - 1 / (limits[k] * limits[k]));
    return t;
  }
}
