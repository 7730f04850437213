/*
 * Holds the state for painting one chart (colour map, viewport, graphics target, strokes and pass
 * number), and drawSegment maps data coordinates to pixels and draws a line.
 */
import java.awt.Graphics2D;

public class ChartRenderer {
	public ColorMap colorMap;
	public ViewBounds viewport;
	public Graphics2D graphics;
	public StrokePalette stroke;
	public int pass;
	
	/**
	 * colorMap, viewport and graphics start null and must be assigned before drawSegment is
	 * called.
	 */
	public ChartRenderer() {
		this.colorMap = null;
		this.viewport = null;
		this.graphics = null;
		this.stroke = new StrokePalette();
		this.pass = 1;
	}
	
	/**
	 * Each coordinate becomes value*scale+offset, truncated by the int cast; x=2 with scaleX=10
	 * and offsetX=5 gives pixel 25. Any exception, including a null viewport or graphics, is
	 * logged and nothing is drawn.
	 */
	public void drawSegment(double x1, double y1, double x2, double y2) {
		try {
			int px1 = (int)(x1*viewport.getScaleX()+viewport.getOffsetX());
			int py1 = (int)(y1*viewport.getScaleY()+viewport.getOffsetY());
			int px2 = (int)(x2*viewport.getScaleX()+viewport.getOffsetX());
			int py2 = (int)(y2*viewport.getScaleY()+viewport.getOffsetY());
			graphics.drawLine(px1, py1, px2, py2); 
		} 
		catch (Exception e) { ErrorLog.report(e);}
	}
}
