import java.util.List;

/**
 * The gathers of a line of traces, which HvaTask reads one by one (readTrace: the records of
 * gather i, each with its offset), the semblance profile over them (a grid: row i is gather i at
 * the projector's x, column j the zero-offset time originY + j * cellY in ms), and the HVA grid
 * HvaTask leaves (a row per gather, a column per velocity, and their axes).
 */
public class TraceSource
{
  protected final List<SampleSet> gathers;
  protected final Buffer profile;
  /**
   * Public and unset until something assigns it. The two axes describe its rows and columns.
   */
  public float[][] hva;
  public double[] hvaRowAxis, hvaColumnAxis;

  public TraceSource(List<SampleSet> gathers, Buffer profile)
  {
    this.gathers = gathers;
    this.profile = profile;
  }

  public int getTraceCount() { return gathers.size(); }

  public Buffer getProfile() { return profile; }

  /**
   * i runs from 0 to getTraceCount() - 1.
   */
  public void readTrace(int i, SampleSet set) { gathers.get(i).copyTo(set); }
}
