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

  /** Adds the traces of the SEG-Y file, each at the CDP X and Y of its header (bytes 181 and 185). */
  public Parcel read(FrameState file) throws Exception
  {
    ColumnSet cdp = new ColumnSet();
    cdp.add("", "x", ColumnType.Int, ColumnType.Int, 180, Option.None, 1);
    cdp.add("", "y", ColumnType.Int, ColumnType.Int, 184, Option.None, 1);
    file.setColumns(cdp);
    int n = file.getTraceCount();
    SampleSet set = new SampleSet();
    file.update(set, java.util.stream.IntStream.range(0, n).toArray(), n, true, true);
    int x = set.getSchema().indexOf("", "x"), y = set.getSchema().indexOf("", "y");
    for (int t = 0; t < n; t++)
    {
      positions.add(new double[] { set.get(t).getValues().getDouble(x), set.get(t).getValues().getDouble(y) });
      Curve trace = new Curve();
      trace.setRecord(set.get(t));
      traces.add(trace);
    }
    return this;
  }

  public void configure(float start, float interval, int count)
  {
    this.start = start;
    this.interval = interval;
    this.count = count;
  }

  /**
   * Weights each trace by one over its squared map distance to (x, y). Traces at distances 1 and 2
   * get weights 1 and 0.25, so out = (v1 + 0.25·v2) / 1.25.
   */
  public float[] interpolateAt(double x, double y)
  {
    float[] out = new float[count], v = new float[count];
    double sum = 0;
    for (int i = 0; i < traces.size(); i++)
    {
      double dx = positions.get(i)[0] - x, dy = positions.get(i)[1] - y, w = 1 / (dx * dx + dy * dy);
      // Resampling comes before the infinity check so that v already holds this trace's samples
      // when it is returned.
      traces.get(i).resample(v, start, interval);
      // A query exactly on a trace position returns that trace alone, unweighted.
      if (Double.isInfinite(w)) return v;
      sum += w;
      for (int k = 0; k < count; k++)
        out[k] += w * v[k];
    }
    // With no traces, sum stays 0 and all count values stay 0.
    for (int k = 0; sum > 0 && k < count; k++)
      out[k] /= sum;
    return out;
  }
}
