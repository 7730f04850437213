import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;

/**
 * Chart layer that keeps a list of line segments in data coordinates and draws them as thick,
 * half-transparent red lines. draw maps each endpoint through the viewport's scale and offset into
 * pixels on the renderer's first pass. extendRange widens the x and y axis bounds to include every
 * endpoint, so the lines stay in view.
 */
public class LineOverlay implements Layer
{
    protected ArrayList<LineSegment> lines;
    public Color color;
    public BasicStroke stroke;

    public LineOverlay()
    {
        lines = new ArrayList<LineSegment>();

        // An alpha of 128 makes the default colour about half transparent.
        color = new Color(255, 0, 0, 128);

        stroke = new BasicStroke(6.0f);
    }

    public void addLine(double x1, double y1, double x2, double y2)
    {
        try
        {
            lines.add(new LineSegment(this, x1, y1, x2, y2));
        }
        catch (Exception e)
        {
            ErrorLog.log(e);
        }
    }

    public void clearLines()
    {
        // Removes the segments only; after this, draw shows no lines and extendRange adds nothing.
        this.lines.clear();
    }

    @Override
    public boolean isIndexHidden(int layerNumber)
    {
        // The layer is never hidden, whatever the layer number.
        return false;
    }

    @Override
    public int getPriority(int layerNumber)
    {
        // Priority is 0 for every layer number.
        return 0;
    }

    @Override
    public void draw(ChartRenderer renderer, int layerNumber)
    {
        boolean flag = Settings3.flag;

        try
        {
            // only the first rendering pass draws the lines
            if (!flag && renderer.pass != 0) return;

            ColorMap colors = renderer.colorMap;
            ViewBounds viewport = renderer.viewport;
            Graphics2D graphics = renderer.graphics;

            graphics.setStroke(this.stroke);

            graphics.setColor(this.color);

            // Each endpoint maps to pixels as scale times value plus offset, truncated to int:
            // with scale 2 and offset 10, x = 3.7 gives 17.
            double xScale = viewport.getScaleX();
            double xOffset = viewport.getOffsetX();

            double yScale = viewport.getScaleY();
            double yOffset = viewport.getOffsetY();

            for (LineSegment line : lines)
            {
                int x1 = (int) (xScale * line.x1 + xOffset);
                int y1 = (int) (yScale * line.y1 + yOffset);
                int x2 = (int) (xScale * line.x2 + xOffset);
                int y2 = (int) (yScale * line.y2 + yOffset);

                graphics.drawLine(x1, y1, x2, y2);

                if (flag) return;
            }
        }
        catch (Exception e)
        {
            ErrorLog.log(e);
        }
    }

    /**
     * Contributes nothing here; the axis bounds come from extendRange instead.
     */
    @Override
    public void collectRange(BoundsSink model, int i){}

    @Override
    public void extendRange(BoundsSink xAxis, BoundsSink yAxis, int layerNumber)
    {
        boolean flag = Settings3.flag;

        try
        {
            // Both endpoints of each segment are included on both axes, so an empty list leaves
            // the bounds unchanged.
            for (LineSegment line : lines)
            {
                xAxis.include(line.x1);
                xAxis.include(line.x2);

                yAxis.include(line.y1);
                yAxis.include(line.y2);

                if (flag) return;
            }
        }
        catch (Exception e)
        {
            ErrorLog.log(e);
        }
    }
}
