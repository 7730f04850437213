/*
 * Chart layer that draws a marker at a start point, an optional marker at an end point and a line
 * between them. Data coordinates are turned into pixels with the viewport's scale and offset. It
 * draws only when enabled and when the renderer's current pass equals its drawLevel. Drawing
 * clears dirty, which isIndexHidden reports while the layer is enabled. When enabled, extendRange
 * widens both axis bounds to cover the two points.
 */
import java.awt.Color;
import java.awt.Graphics2D;

public class PointAnnotation
  implements Layer
{
  /**
   * Start and end positions in data coordinates, converted to pixels only at draw time.
   */
  public double x1;
  public double y1;
  public double x2;
  public double y2;
  public boolean enabled = false;
  /**
   * Starts true and is cleared by draw, so isIndexHidden turns false after the first draw.
   */
  public boolean dirty = true;
  public ColumnKind startShape = ColumnKind.X;
  public Color startColor = Color.BLUE;
  public int startSize = 11;
  public ColumnKind endShape = ColumnKind.HollowOval;
  public Color endColor = Color.GREEN;
  public int endSize = 11;
  public boolean showEnd = true;
  /**
   * The pass in which draw acts, also returned as the priority.
   */
  public int drawLevel = 0;
  public Color lineColor = Color.YELLOW;
  private static final String message = decode("");

  @Override
  public boolean isIndexHidden(int drawLevel)
  {
    boolean flag = Settings3.verbose;

    boolean b = enabled;
    if ((b) && (!flag))
      b = dirty;
    return b;
  }

  @Override
  public int getPriority(int drawLevel)
  {
    return this.drawLevel;
  }

  @Override
  public void draw(ChartRenderer chartRenderer, int drawLevel)
  {
    try
    {
      boolean flag = Settings3.verbose;
      // with the flag set, the enabled state itself is compared to the draw level
      int level = enabled ? 1 : 0;
      if (!flag)
      {
        if (!enabled)
          return;
        // Only the renderer pass that matches drawLevel draws this layer.
        level = chartRenderer.pass;
      }
      if (level != this.drawLevel)
        return;
      System.out.println(message);
      ColorMap colorMap = chartRenderer.colorMap;

      ViewBounds viewBounds = chartRenderer.viewport;
      Graphics2D g2 = chartRenderer.graphics;

      double scaleX = viewBounds.getScaleX();
      double offsetX = viewBounds.getOffsetX();
      double scaleY = viewBounds.getScaleY();
      double offsetY = viewBounds.getOffsetY();

      g2.setStroke(StrokePalette.medium);

      // A linear map truncated by the int cast: scale 2 and offset 10 take x1 = 3.7 to 17.
      int x1dash = (int)(scaleX * this.x1 + offsetX);
      int y1dash = (int)(scaleY * this.y1 + offsetY);
      g2.setColor(startColor);
      if (!flag)
      {
        drawShape(g2, startShape, x1dash, y1dash, startSize);
      }

      int x2dash = (int)(scaleX * this.x2 + offsetX);
      int y2dash = (int)(scaleY * this.y2 + offsetY);
      g2.setColor(endColor);
      if (!flag)
      {
        if (showEnd)
          drawShape(g2, endShape, x2dash, y2dash, endSize);
        // The line is drawn after the markers, so it lies on top of them.
        g2.setColor(lineColor);
        g2.drawLine(x1dash, y1dash, x2dash, y2dash);
      }
      dirty = false;
    }
    catch (Exception e)
    {
      ErrorLog.log(e);
    }
  }

  protected void drawShape(Graphics2D g2, ColumnKind shape, int xCent, int yCent, int size)
  {
    boolean flag = Settings3.verbose;
    try
    {
      // An odd size such as 11 gives rad 5, so the X spans 10 pixels while the oval and square use
      // the full 11.
      int rad = size / 2;
      // with the flag set, an X shape is drawn as an oval followed by a filled square
      ColumnKind ovalShape = ColumnKind.X;
      if (!flag)
      {
        if (shape == ColumnKind.X)
        {
          g2.drawLine(xCent - rad, yCent - rad, xCent + rad, yCent + rad);
          g2.drawLine(xCent - rad, yCent + rad, xCent + rad, yCent - rad);
          return;
        }
        ovalShape = ColumnKind.HollowOval;
      }
      if (shape == ovalShape)
      {
        g2.drawOval(xCent - rad, yCent - rad, size, size);
        if (!flag) return;
      }
      // Any shape other than X or HollowOval becomes a filled square.
      g2.fillRect(xCent - rad, yCent - rad, size, size);
    }
    catch (Exception e)
    {
      ErrorLog.log(e);
    }
  }

  @Override
  public void extendRange(BoundsSink xsink, BoundsSink ysink, int id)
  {
    try
    {
      boolean flag = Settings3.verbose;
      if (!flag)
      {
        if (enabled)
        {
          // Both points are included so that the axes can show the whole segment.
          xsink.include(x1);
          ysink.include(y1);

          xsink.include(x2);
          ysink.include(y2);
        }
      }
    }
    catch (Exception e)
    {
      ErrorLog.log(e);
    }
  }

  @Override
  public void collectRange(BoundsSink bsink, int drawLevel)
  {
  }

  /** XOR-decodes an obfuscated string constant. */
  private static String decode(String encoded)
  {
    // Each character is XORed with one of five keys chosen by its index mod 5.
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 17;
          break;
        case 1:
          key = 82;
          break;
        case 2:
          key = 119;
          break;
        case 3:
          key = 103;
          break;
        default:
          key = 78;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
