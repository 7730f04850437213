/**
 * A sampled trace read as a function of time: linear between the samples, 0 outside them.
 */
public class Curve
{
  protected float[] values = new float[0];
  protected double start, step = 1;
  /** The time of the last sample (later times read 0); time: the record's offset (m), set by setTime. */
  public float min_value;
  public double time;

  /** Takes a copy of values (callers reuse their buffer). */
  public void setInput(float[] values, double start, double step)
  {
    this.values = values.clone();
    this.start = start;
    this.step = step;
    // An empty array gives start minus step here.
    min_value = (float) (start + step * (values.length - 1));
  }

  public void setTime(double time) { this.time = time; }

  public void setRecord(Record r)
  {
    Canvas3 c = r.getCanvas();
    float[] v = new float[c.getLength()];
    c.copyValues(v);
    setInput(v, c.getStart(), c.getStep());
  }

  /** The record read over 0 to 100 percent of its length (CurvePanel's range). */
  public void setData(Record r)
  {
    setRecord(r);
    // Spreads the samples over 0 to 100. For example, 5 samples give step 25. The max guards
    // against 0 or 1 sample.
    setInput(values, 0, 100.0 / Math.max(1, values.length - 1));
  }

  public float valueAt(float t)
  {
    // For example, start 0, step 2 and values {1, 3, 5} give t 3 the value 4.
    double x = (t - start) / step;
    int i = (int) Math.floor(x);
    if (i < 0 || i >= values.length) return 0;
    // The last sample counts only at its exact time: t 4 gives 5 and t 4.5 gives 0.
    if (i == values.length - 1) return x == i ? values[i] : 0;
    return (float) (values[i] + (x - i) * (values[i + 1] - values[i]));
  }

  /** Fills out with the values at start, start + step, ... */
  public void resample(float[] out, float start, float step)
  {
    for (int i = 0; i < out.length; i++)
      out[i] = valueAt(start + i * step);
  }
}
