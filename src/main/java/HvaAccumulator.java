/**
 * The semblance of the gather a SeriesSmoother collected (its curves, each with its offset x in m),
 * along the moveout t = sqrt(t0^2 + (1000 x / v)^2) of zero-offset time t0 (ms) and velocity v (m/s):
 * accumulate puts into the profile, per time, the best semblance over the velocities; computeHva,
 * at one time, the semblance per velocity (the columns, minVelocity + j * velocityStep).
 */
public class HvaAccumulator
{
  protected final SeriesSmoother smoother;
  public double minVelocity = 200, velocityStep = 50;
  public int velocityCount = 100;
  /** The time window (ms) the semblance sums over, and the fewest traces it is taken from. */
  protected double window = 80;
  protected int minTraces = 1;
  protected double[] rowAxis = new double[0], columnAxis = new double[0];

  public HvaAccumulator(SeriesSmoother smoother) { this.smoother = smoother; }

  /** Empties the profile; the rows are the traces at the profile's x, the columns the velocities. */
  public void init(int traceCount, Buffer profile)
  {
    profile.reset();
    rowAxis = new double[traceCount];
    for (int i = 0; i < traceCount; i++) rowAxis[i] = profile.projector.originX + i * profile.projector.cellX;
    columnAxis = new double[velocityCount];
    // With the defaults the columns run 200, 250, up to 5150 m/s.
    for (int j = 0; j < velocityCount; j++) columnAxis[j] = minVelocity + j * velocityStep;
  }

  public int getColumnCount() { return columnAxis.length; }

  public double[] getRowAxis() { return rowAxis; }

  public double[] getColumnAxis() { return columnAxis; }

  public void setWindow(double length, int minTraces)
  {
    window = length;
    this.minTraces = minTraces;
  }

  /** The semblance at t0 and velocity v: the energy of the stack over the window over count times that of the traces. */
  protected float semblance(double t0, double v) throws Exception
  {
    int n = smoother.getCount();
    // Fewer than max(1, minTraces) traces gives 0, which also keeps n from being 0 in the
    // division.
    if (n < Math.max(1, minTraces)) return 0;
    double step = smoother.getItem(0).step, stack = 0, energy = 0;
    // The window is clipped at time 0; the step of the first curve is used for all of them.
    for (double t = Math.max(0, t0 - window / 2); t <= t0 + window / 2; t += step)
    {
      double s = 0;
      for (int i = 0; i < n; i++)
      {
        Curve c = smoother.getItem(i);
        // c.time holds the offset x in m; 1000 x / v is its moveout in ms, e.g. 500 m at 2000 m/s
        // gives 250 ms.
        double x = 1000 * c.time / v;
        float a = c.valueAt((float) Math.sqrt(t * t + x * x));
        s += a;
        energy += a * a;
      }
      stack += s * s;
    }
    // Ranges from 0 to 1, reaching 1 when all traces agree; zero energy returns 0.
    return energy > 0 ? (float) (stack / (n * energy)) : 0;
  }

  /** Sets row trace of the profile to the best semblance over the velocities at each of its times. */
  public void accumulate(int trace, Buffer profile) throws Exception
  {
    for (int j = 0; j < profile.columns(); j++)
    {
      float best = 0;
      // Column j is time originY + j * cellY; best starts at 0, so negative semblance never shows.
      for (double v : columnAxis) best = Math.max(best, semblance(profile.projector.originY + j * profile.projector.cellY, v));
      profile.setValues(trace, j, best, 1, 1);
    }
  }

  /** Fills row with the semblance at time t0 per velocity. */
  public void computeHva(double t0, float[] row) throws Exception
  {
    for (int j = 0; j < row.length; j++) row[j] = semblance(t0, columnAxis[j]);
  }
}
