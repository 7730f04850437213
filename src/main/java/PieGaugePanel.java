/*
 * Paints a gauge: a filled circle on a background fill, a pie wedge of sweepAngle degrees centred
 * on startAngle, and, when mirrored is set, a second wedge opposite the first. The fields are
 * public and read on every paint, so changes show on the next repaint.
 */
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Arc2D;

import javax.swing.JPanel;

public class PieGaugePanel extends JPanel {
	public double startAngle;
	public double sweepAngle;
	public java.awt.Color backgroundColor;
	public java.awt.Color circleColor;
	public java.awt.Color arcColor;
	public boolean mirrored;
	final GaugeModel owner;

	protected PieGaugePanel(GaugeModel model) {
		super();

		this.startAngle = 0.0;
		this.sweepAngle = 45.0;
		this.backgroundColor = java.awt.Color.LIGHT_GRAY;
		this.circleColor = java.awt.Color.RED;
		this.arcColor = java.awt.Color.GREEN;
		this.mirrored = false;
		this.owner = model;
	}

	@Override
	public void paintComponent(Graphics graphics) {
		Dimension size;
		Graphics2D g;
		int cx;
		int cy;
		int radius;
		Arc2D.Double arc;

		try {
			size = this.getSize();
			g = (Graphics2D) graphics;
			g.setColor(this.backgroundColor);
			g.fillRect(0, 0, size.width, size.height);
			cx = size.width / 2;
			cy = size.height / 2;
			// Half the smaller side minus a 5-pixel margin; a 200x100 panel gives centre (100, 50)
			// and radius 45, while sides under 10 pixels give a radius of zero or less.
			radius = Math.min(cx, cy) - 5;
			g.setColor(this.circleColor);
			g.fillOval(cx - radius, cy - radius, 2 * radius, 2 * radius);
			g.setColor(this.arcColor);
			// Starting half a sweep before startAngle centres the wedge on it; the defaults 0 and
			// 45 give a wedge from -22.5 to 22.5 degrees, which Arc2D measures counter-clockwise
			// from the positive x axis.
			arc = new Arc2D.Double(cx - radius, cy - radius, 2 * radius, 2 * radius, this.startAngle - this.sweepAngle / 2.0, this.sweepAngle, Arc2D.PIE);
			g.fill(arc);

			if (!this.mirrored)
				return;

			// The same wedge turned 180 degrees, drawn in arcColor, which is still set.
			arc = new Arc2D.Double(cx - radius, cy - radius, 2 * radius, 2 * radius, 180.0 + this.startAngle - this.sweepAngle / 2.0, this.sweepAngle, Arc2D.PIE);
			g.fill(arc);
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}
}
