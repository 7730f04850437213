/**
 * The samples of one Record, with the time of the first sample (start) and the
 * interval between samples (step); scale and offset are kept as read from a file.
 */
public class Canvas3
{
  protected float[] values = new float[0];
  protected int length;
  /**
   * step and scale start at 1; start and offset start at 0.
   */
  protected float start, step = 1, scale = 1, offset;

  public int getLength() { return length; }

  /** Copies the samples into out, as many as both hold. */
  public void copyValues(float[] out) { System.arraycopy(values, 0, out, 0, Math.min(length, out.length)); }

  public void setValues(float[] v, int n)
  {
    // The array only grows, so it may be longer than length, which bounds the valid part.
    if (values.length < n) values = new float[n];
    System.arraycopy(v, 0, values, 0, n);
    length = n;
  }

  public float getStart() { return start; }

  public void setStart(float start) { this.start = start; }

  public float getStep() { return step; }

  public void setStep(float step) { this.step = step; }

  public void setScale(float scale) { this.scale = scale; }

  public void setOffset(float offset) { this.offset = offset; }
}
