/*
 * Draws each record of the context set as a black polyline in render pass 0, with sample k at time
 * start + k * step. It widens the chart's x range to each record's time span and its y range to
 * every sample value. With no context set, it draws nothing and adds no range.
 */
import java.awt.Color;

/**
 * The time series of a SampleSet as a chart layer: each record's samples
 * against their time (start + i * step).
 */
public class ToolActions implements Layer
{
  protected SampleSet context;

  public void setContext(SampleSet context) { this.context = context; }

  @Override
  public boolean isIndexHidden(int id) { return false; }

  @Override
  public int getPriority(int id) { return 0; }

  @Override
  public void draw(ChartRenderer renderer, int id)
  {
    if (context == null || renderer.pass != 0) return;
    renderer.graphics.setColor(Color.BLACK);
    for (int i = 0; i < context.size(); i++) {
      Canvas3 c = context.get(i).getCanvas();
      float[] s = new float[c.getLength()];
      c.copyValues(s);
      // A record with n samples gives n - 1 segments, so one with a single sample draws nothing.
      for (int k = 1; k < s.length; k++)
        renderer.drawSegment(c.getStart() + (k - 1) * c.getStep(), s[k - 1], c.getStart() + k * c.getStep(), s[k]);
    }
  }

  @Override
  public void extendRange(BoundsSink x, BoundsSink y, int id)
  {
    for (int i = 0; context != null && i < context.size(); i++) {
      Canvas3 c = context.get(i).getCanvas();
      float[] s = new float[c.getLength()];
      c.copyValues(s);
      x.include(c.getStart());
      x.include(c.getStart() + (s.length - 1) * c.getStep());
      for (float v : s) y.include(v);
    }
  }

  @Override
  public void collectRange(BoundsSink values, int id) { }
}
