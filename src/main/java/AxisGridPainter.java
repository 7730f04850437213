/*
 * Draws a background grid for a chart. It draws horizontal lines at evenly spaced, rounded data
 * values across the full width, optionally labelled at the left or right edge, and optional
 * vertical lines at rounded x values. Drawing happens only in the renderer's first pass, and each
 * data value maps to a pixel as scale times value plus offset, taken from the viewport. As a layer
 * it is never hidden, has priority zero and adds nothing to any data range, so it does not affect
 * the chart's extent.
 */
import java.awt.Color;
import java.awt.Graphics2D;

public class AxisGridPainter implements Layer {

    public boolean showLabels = true;
    public boolean showVerticalLines = false;

    public double minSpacing = 50;
    public double maxSpacing = 100;

    public Color gridColor = Color.LIGHT_GRAY;
    public Color labelColor = Color.LIGHT_GRAY;

    public boolean showLeftLabels = false;
    public boolean showRightLabels = false;

    @Override
    public boolean isIndexHidden(int index) { return false; }

    @Override
    public int getPriority(int index) { return 0; }

    @Override
    public void extendRange(BoundsSink rangeX, BoundsSink rangeY, int id) { }

    @Override
    public void collectRange(BoundsSink values, int id) { }

    @Override
    public void draw(ChartRenderer renderer, int passMode) {
        try {
            // Other passes draw nothing, so the grid is painted once per render.
            if (renderer.pass != 0) return;

            ColorMap colorScheme = renderer.colorMap;
            ViewBounds mapper = renderer.viewport;

            Graphics2D g = renderer.graphics;
            g.setStroke(StrokePalette.hairline);

            double widthFactor = mapper.getScaleX();
            double offsetX = mapper.getOffsetX();
            double heightFactor = mapper.getScaleY();
            double baseY = mapper.getOffsetY();

            g.setFont(Fonts.labelFont);
            g.getFontMetrics().getHeight();

            // This flag controls the horizontal lines themselves, not just their text; the two
            // side flags only choose where labels go.
            if (showLabels) {
                g.setColor(gridColor);

                double dataHeight = mapper.spanY();
                double step = StepSizes.niceStepSize(dataHeight, 10);
                // Starts one whole step below the truncated quotient, so the first line is at or
                // below the visible minimum; e.g. minY 137 and step 20 give (6 - 1) * 20 = 100.
                double currentStep = (int) (mapper.minY() / step) - 1;
                currentStep *= step;

                while (currentStep < mapper.maxY()) {
                    int labelY = (int) (heightFactor * currentStep + baseY);
                    String sValue = TimeFormat.format(currentStep, dataHeight, true);

                    g.setColor(gridColor);
                    g.drawLine(0, labelY, mapper.pixelWidth(), labelY);

                    if (showLeftLabels) {
                        g.setColor(Color.BLACK);
                        // The 4-pixel drop puts the text baseline just below the line, 3 pixels in
                        // from the left edge.
                        g.drawString(sValue, 3, labelY + 4);
                    }

                    if (showRightLabels) {
                        g.setColor(Color.BLACK);
                        // Right-aligned using the measured string width, with a 3-pixel margin.
                        g.drawString(sValue, mapper.pixelWidth() - g.getFontMetrics().stringWidth(sValue) - 3, labelY + 4);
                    }

                    currentStep += step;
                }
            }

            if (showVerticalLines) {
                g.setColor(labelColor);

                double dataWidth = mapper.spanX();
                double step = StepSizes.niceStepSize(dataWidth, 10);
                double currentStep = (int) (mapper.minX() / step) - 1;
                currentStep *= step;

                while (currentStep < mapper.maxX()) {
                    int labelX = (int) (widthFactor * currentStep + offsetX);

                    g.setColor(gridColor);
                    g.drawLine(labelX, 0, labelX, mapper.pixelHeight());

                    currentStep += step;
                }
            }
        } catch (Exception e) { ErrorLog.log(e); }
    }
}
