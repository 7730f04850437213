import java.awt.Color;

/** The layer that marks a track of a stacked chart: its number on a square in its colour. */
public class TrackConfig implements Layer
{
  /** The order the stacked panels add it with (after the grid at -9999). */
  public static int defaultOrder = 0;

  public int index;
  public Color color = Color.BLACK;

  @Override
  public boolean isIndexHidden(int id) { return false; }

  @Override
  public int getPriority(int id) { return 0; }

  @Override
  public void draw(ChartRenderer renderer, int id)
  {
    // Draws only in pass 1.
    if (renderer.pass != 1) return;
    renderer.graphics.setColor(color);
    // A 16-pixel square at (4, 4). The number is 1-based (index 0 shows "1"), with its baseline at
    // y 16 inside the square.
    renderer.graphics.fillRect(4, 4, 16, 16);
    renderer.graphics.setColor(Color.WHITE);
    renderer.graphics.setFont(Fonts.labelFont);
    renderer.graphics.drawString(Integer.toString(index + 1), 8, 16);
  }

  @Override
  public void extendRange(BoundsSink x, BoundsSink y, int id) { }

  @Override
  public void collectRange(BoundsSink values, int id) { }
}
