/*
 * Holds one control point's position, its screen position and a profile of (time, sample) pairs;
 * valueAt reads the profile, computeValues caches it over an even grid for getValues, and writeTo
 * and readFrom round-trip it through an XML element.
 */
import org.w3c.dom.Element;

/**
 * A control point of a PointLayer2: its position and a profile of samples
 * (values at ascending times), read between samples by linear interpolation.
 */
public class DataPoint
{
  public double x, y;
  public int screenX, screenY;
  public float[] times = new float[0], samples = new float[0];
  protected float[] values = new float[0];

  public int getSampleCount() { return times.length; }

  /** The profile at start, start + step, ... (count values). */
  public void computeValues(float start, float step, int count)
  {
    values = new float[count];
    for (int i = 0; i < count; i++) values[i] = (float) valueAt(start + i * step);
  }

  public float[] getValues() { return values; }

  /**
   * Needs at least one sample and ascending times; e.g. times {0, 10}, samples {2, 4}: t = 5 gives
   * 2 + 2 * 5 / 10 = 3, t = -1 gives 2, t = 20 gives 4.
   */
  public double valueAt(double t)
  {
    int n = times.length;
    if (t <= times[0]) return samples[0];
    for (int i = 1; i < n; i++)
      if (t <= times[i]) return samples[i - 1] + (samples[i] - samples[i - 1]) * (t - times[i - 1]) / (times[i] - times[i - 1]);
    return samples[n - 1];
  }

  public void writeTo(Element parent)
  {
    Element e = parent.getOwnerDocument().createElement("DataPoint");
    e.setAttribute("x", "" + x);
    e.setAttribute("y", "" + y);
    StringBuilder s = new StringBuilder();
    for (int i = 0; i < times.length; i++) s.append(times[i]).append(' ').append(samples[i]).append(' ');
    e.setTextContent(s.toString().trim());
    parent.appendChild(e);
  }

  public void readFrom(Element e)
  {
    x = Double.parseDouble(e.getAttribute("x"));
    y = Double.parseDouble(e.getAttribute("y"));
    String t = e.getTextContent().trim();
    String[] s = t.isEmpty() ? new String[0] : t.split("\\s+");
    // An odd token count drops the last time; empty text leaves both arrays empty.
    times = new float[s.length / 2];
    samples = new float[s.length / 2];
    for (int i = 0; i < times.length; i++) {
      times[i] = Float.parseFloat(s[2 * i]);
      samples[i] = Float.parseFloat(s[2 * i + 1]);
    }
  }
}
