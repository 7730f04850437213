/*
 * Plots curveY against curveX as a parametric curve, sampling both at each whole step of the
 * parameter from rangeStart to rangeEnd. Painting first finds the largest absolute scaled
 * coordinate. It then scales so that this value reaches the panel edge less a 5-pixel margin,
 * centres the plot and joins consecutive samples with line segments. setSeries and setRange store
 * their inputs and repaint.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

public class CurvePanel extends JPanel {

    protected Record seriesX = null;
    protected Record seriesY = null;
    protected double rangeStart = -100;
    /**
     * Both bounds start equal, so no segment is drawn until setRange widens them.
     */
    protected double rangeEnd = -100;

    protected Curve curveX = new Curve();
    protected Curve curveY = new Curve();

    public CurvePanel() {
        super();
    }

    public void setRange(double startPercent, double endPercent) {
        rangeStart = startPercent;
        rangeEnd = endPercent;
        repaint();
    }

    public void setSeries(Record xSeries, Record ySeries) {
        try {
            seriesX = xSeries;
            seriesY = ySeries;

            curveX.setData(xSeries);
            curveY.setData(ySeries);

            repaint();
        } catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    public void paintComponent(Graphics g) {
        try {
            Graphics2D g2 = (Graphics2D) g;

            Dimension size = getSize();
            int width = size.width;
            int height = size.height;

            g2.setColor(Color.white);
            g2.fillRect(0, 0, width, height);

            g2.setColor(Color.lightGray);

            double step = 1;
            // The tiny positive seed keeps the later division finite when every sample is zero.
            double max = 1e-10;

            // values are scaled by 1000 before plotting
            for (double p = rangeStart; p <= rangeEnd; p = p + step) {
                float x = 1000.0F * curveX.valueAt((float) p);
                float y = 1000.0F * curveY.valueAt((float) p);

                max = Math.max(max, Math.max(Math.abs(x), Math.abs(y)));
            }

            int shift = 5;
            int xCenter = width / 2;
            int yCenter = height / 2;
            // Integer division happens before dividing by max; e.g. a 400 by 300 panel gives
            // min(390, 290) / 2 = 145, and with max 0.5 the scale is 290.
            double scale = Math.min(width - 2 * shift, height - 2 * shift) / 2 / max;

            g2.setColor(Color.black);

            for (double p = rangeStart + step; p <= rangeEnd; p = p + step) {
                // Y is subtracted from the centre because screen y grows downward.
                g2.drawLine(xCenter + (int) (scale * (1000.0F * curveX.valueAt((float) (p - step)))), yCenter - (int) (scale * (1000.0F * curveY.valueAt((float) (p - step)))),
                            xCenter + (int) (scale * (1000.0F * curveX.valueAt((float) p))), yCenter - (int) (scale * (1000.0F * curveY.valueAt((float) p))));
            }
        } catch (Exception e) { e.printStackTrace(); }
    }
}
