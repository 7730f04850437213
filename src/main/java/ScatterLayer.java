/*
 * A chart layer that keeps parallel per-point arrays (x, y, x-delta, y-delta and color index) and
 * draws each point as a marker. allocate sizes the arrays, the setters write single entries, and
 * draw maps points through the viewport's scale and offset into pixels. extendRange and
 * collectRange feed the arrays to bounds sinks. needsRedraw is raised by allocate and markDirty,
 * reported by isIndexHidden and cleared after a successful draw.
 */
import java.awt.Color;
import java.awt.Graphics2D;

public class ScatterLayer implements Layer {

	// Coordinate storage
	protected double[] xValues;
	protected double[] yValues;
	protected double[] xDeltas;
	protected double[] yDeltas;
	protected int[] colorIndices;

	// Rendering state
	protected boolean needsRedraw = true;
	protected ColumnKind shape = ColumnKind.FilledOval;
	public Color color = Color.BLUE;
	public int markerSize = 5;
	public boolean drawBorder = true;
	protected boolean highlight = false;

	public ScatterLayer(DataSource source) {
		boolean bp = Settings3.flag;
		try {
			highlight = true;
			// An empty source returns early with the arrays still null, yet highlight has already
			// been set true.
			int start = source.size();
			if (!bp) {
				if (start < 1)
					return;
				allocate(source.size());
				start = 0;
			}
			for (int i = start; i < xValues.length; i++) {
				xValues[i] = source.x(i);
				yValues[i] = source.y(i);
				xDeltas[i] = 0;
				yDeltas[i] = 0;
				if (bp)
					return;
			}
			// Only a source with at least one point reaches this styling: a half-transparent color
			// (255, 111, 111, alpha 128), filled ovals and size 11.
			color = new Color(0xFF, 0x6F, 0x6F, 128);
			shape = ColumnKind.FilledOval;
			markerSize = 11;
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	public ScatterLayer() {
	}

	/**
	 * Creates a dataset of the given size. X = i, Y = 2*i, deltas = i.
	 */
	public static ScatterLayer create(int size) {
		boolean bp = Settings3.flag;
		try {
			ScatterLayer ds = new ScatterLayer();
			// With size 0, allocate leaves every array null and the loop does not run. With size
			// 3, x becomes {0,1,2} and y becomes {0,2,4}.
			ds.allocate(size);
			for (int i = 0; i < size; i++) {
				ds.setXValue(i, i);
				ds.setYValue(i, 2 * i);
				ds.setXDelta(i, i);
				if (bp)
					return ds;
				ds.setYDelta(i, i);
			}
			return ds;
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
		return null;
	}

	public void allocate(int count) {
		try {
			needsRedraw = true;
			// Every array is dropped first, so a count below 1 leaves them all null and
			// isRenderable and isValid then return false.
			xValues = null;
			yValues = null;
			xDeltas = null;
			yDeltas = null;
			colorIndices = null;
			if (Settings3.flag)
				return;
			if (count >= 1) {
				xValues = new double[count];
				yValues = new double[count];
				xDeltas = new double[count];
				yDeltas = new double[count];
				colorIndices = new int[count];
			}
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	public void markDirty() {
		needsRedraw = true;
	}

	public void setXValue(int idx, double v) {
		xValues[idx] = v;
	}

	public void setYValue(int idx, double v) {
		yValues[idx] = v;
	}

	public void setXDelta(int idx, double v) {
		xDeltas[idx] = v;
	}

	public void setYDelta(int idx, double v) {
		yDeltas[idx] = v;
	}

	public void setColorIndex(int idx, int ci) {
		colorIndices[idx] = ci;
	}

	/** Returns whether delta values are present and non-empty. */
	public boolean isValid() {
		boolean bp = Settings3.flag;
		if (bp)
			return (xDeltas.length & 1) != 0;
		return xDeltas != null && xDeltas.length >= 1;
	}

	/** Returns whether both coordinate arrays are present and non-empty. */
	public boolean isRenderable() {
		boolean bp = Settings3.flag;
		if (bp)
			return (xValues.length & 1) != 0;
		if (xValues != null && xValues.length >= 1) {
			if (yValues != null) {
				return yValues.length >= 1;
			}
		}
		return false;
	}

	@Override
	public boolean isIndexHidden(int id) {
		return needsRedraw;
	}

	@Override
	public int getPriority(int idx) {
		return 0;
	}

	@Override
	public void draw(ChartRenderer chart, int idx) {
		boolean bp = Settings3.flag;
		try {
			if (!bp) {
				// Draws only on chart pass 0, and only when both coordinate arrays exist and are
				// non-empty.
				if (!isRenderable() || chart.pass != 0)
					return;
			} else if (isRenderable()) {
				return;
			}
			ColorMap ds = chart.colorMap;
			ViewBounds vp = chart.viewport;
			Graphics2D g = chart.graphics;
			double sx = vp.getScaleX();
			double tx = vp.getOffsetX();
			double sy = vp.getScaleY();
			double ty = vp.getOffsetY();
			g.setColor(color);
			// Forces an odd marker width so the marker centers on the pixel, and writes it back to
			// the field: 10 gives a half-size of 5 and a width of 11, while 1 gives a half-size of
			// 1 and a width of 3.
			int halfSize = Math.max(markerSize / 2, 1);
			markerSize = 2 * halfSize + 1;

			if (bp) {
				if ((highlight ? 1 : 0) < xValues.length)
					return;
			} else if (highlight) {
				g.setColor(color);
				// Highlighted layers always use 13-pixel ovals, whatever markerSize was.
				markerSize = 13;
				halfSize = Math.max(markerSize / 2, 1);
				markerSize = 2 * halfSize + 1;
				for (int i = 0; i < xValues.length; i++) {
					// Pixel position is scale times value plus offset, truncated; for example,
					// scale 2, offset 10 and value 3 give 16.
					int xPx = (int) (sx * xValues[i] + tx);
					int yPx = (int) (sy * yValues[i] + ty);
					g.fillOval(xPx - halfSize, yPx - halfSize, markerSize, markerSize);
				}
			} else if (!drawBorder) {
				g.setColor(color);
				for (int i = 0; i < xValues.length; i++) {
					int xPx = (int) (sx * xValues[i] + tx);
					int yPx = (int) (sy * yValues[i] + ty);
					g.fillRect(xPx - halfSize, yPx - halfSize, markerSize, markerSize);
				}
			} else {
				for (int i = 0; i < xValues.length; i++) {
					// With borders on (the default), each square takes its color from the color
					// map based on the point's x-delta, and points whose delta the map does not
					// contain are skipped.
					if (ds.contains(xDeltas[i])) {
						int xPx = (int) (sx * xValues[i] + tx);
						int yPx = (int) (sy * yValues[i] + ty);
						g.setColor(ds.colorFor(xDeltas[i]));
						g.fillRect(xPx - halfSize, yPx - halfSize, markerSize, markerSize);
					}
				}
			}
			// Cleared only when drawing finishes; an exception leaves the layer marked for redraw.
			needsRedraw = false;
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	@Override
	public void extendRange(BoundsSink xSink, BoundsSink ySink, int m) {
		try {
			boolean bp = Settings3.flag;
			if (bp)
				return;
			if (isRenderable()) {
				xSink.include(xValues);
				ySink.include(yValues);
			}
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	@Override
	public void collectRange(BoundsSink sink, int m) {
		try {
			boolean show = highlight;
			// Highlighted layers add nothing here; other layers add their x-deltas only when that
			// array is non-empty.
			if (!Settings3.flag) {
				if (show)
					return;
				show = isValid();
			}
			if (!show)
				return;
			sink.include(xDeltas);
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}
}
