import java.util.ArrayList;

/**
 * An attribute file of the prospect: traces at map positions, read at any position by
 * inverse-distance weighting, resampled at the configured times.
 */
public class Parcel
{
  protected final ArrayList<double[]> positions = new ArrayList<>();
  protected final ArrayList<Curve> traces = new ArrayList<>();
  protected float start, interval = 1;
  protected int count;

  public void configure(float start, float interval, int count)
  {
    this.start = start;
    this.interval = interval;
    this.count = count;
  }

  public float[] interpolateAt(double x, double y)
  {
    float[] out = new float[count], v = new float[count];
    double sum = 0;
    for (int i = 0; i < traces.size(); i++)
    {
      double dx = positions.get(i)[0] - x, dy = positions.get(i)[1] - y, w = 1 / (dx * dx + dy * dy);
      traces.get(i).resample(v, start, interval);
      if (Double.isInfinite(w)) return v;
      sum += w;
      for (int k = 0; k < count; k++)
        out[k] += w * v[k];
    }
    for (int k = 0; sum > 0 && k < count; k++)
      out[k] /= sum;
    return out;
  }
}
