/*
 * Draws one green curve on a chart layer that hides no index and adds nothing to the chart's
 * bounds. draw acts only on renderer pass 1, or on any non-negative pass when LayerFlags.active is
 * set, and it returns early unless current and offset are at least 10 and limit is at least 1. It
 * samples 100 points along x from 0 to a span derived from all three fields. Each y is the
 * hypotenuse of offset and a term proportional to x, and the 99 segments are mapped into pixels
 * through the viewport's scale and offset.
 */
import java.awt.Color;
import java.awt.Graphics2D;

public class CurvePlot implements Layer {

	public double offset, limit, current;

	public CurvePlot() {
		 this.offset = 0;
		 this.limit = 25;
	}

	@Override
	public boolean isIndexHidden(int n) {
		return false;
	}

	@Override
	public int getPriority(int seriesId) {
		return 1;
	}

	@Override
	public void collectRange(BoundsSink values, int id) { }

	@Override
	public void extendRange(BoundsSink x, BoundsSink y, int id) { }


	/* ========================================================================
	 * Curve rendering
	 * ======================================================================== */

	@Override
	public void draw(ChartRenderer renderer, int seriesId) {

		boolean altFlow = LayerFlags.active;

		try {
			if(!altFlow) {
				if(renderer.pass != 1) return;
			} else if(renderer.pass < 0) return;
			if(current < 10) return;
			if(offset < 10) return;
			if(limit < 1) return;

			ViewBounds vb = renderer.viewport;
			Graphics2D g = renderer.graphics;
			ColorMap ds = renderer.colorMap;

			// Compute resolution
			final int pxX_min = 1;
			final int pxX_max = 100;
			int pxX_N = pxX_max;

			// Worked example: offset 20, current 100 and limit 25 give sqrt(1.25² − 1) = 0.75, so
			// spanX = 0.001 × 20 × 100 × 0.75 = 1.5.
			double spanX = 0.001 * offset * current * Math.sqrt((1 + 0.01*limit)*(1 + 0.01*limit) - 1);

			// Dividing options
			double deltaXi = spanX / (pxX_N - 1);

			// Set color and stroke
			double scaleX = vb.getScaleX();
			double offsetX = vb.getOffsetX();
			double scaleY = vb.getScaleY();
			double offsetY = vb.getOffsetY();
			g.setColor(Color.green);
			g.setStroke(StrokePalette.thick);

			// Iterate through
			for(int i = pxX_min; i < pxX_N; i++) {

				// Compute sweep
				double xi_1 = (i - 1)*deltaXi;
				double xi_2 = i*deltaXi;

				// Curve calc
				double yi_1 = 1000 * xi_1 / current;
				double yi_2 = 1000 * xi_2 / current;
				// At the end of the span the raw term is 1000 × 1.5 / 100 = 15, so y = sqrt(20² +
				// 15²) = 25, which is offset × (1 + 0.01 × limit).
				yi_1 = Math.sqrt(offset*offset + yi_1*yi_1);
				yi_2 = Math.sqrt(offset*offset + yi_2*yi_2);

				// Transform
				int px1x = (int) (scaleX * xi_1 + offsetX);
				int px2x = (int) (scaleX * xi_2 + offsetX);
				int px1y = (int) (scaleY * yi_1 + offsetY);
				int px2y = (int) (scaleY * yi_2 + offsetY);
				g.drawLine(px1x, px1y, px2x, px2y);
			}
		} catch(Exception ex) { ErrorLog.report(ex); }
	}
}
