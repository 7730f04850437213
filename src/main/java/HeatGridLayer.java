import java.awt.Color;
import java.awt.Graphics2D;

public class HeatGridLayer implements Layer {
	
	// Layer ids
	public int valueLayerId = 1000;
	public int edgeLayerId = 1001;
	
	public Color lineColor = Color.BLACK;
	
	// Grid metrics
	final ChartCanvas canvas;
	public boolean ready = false;
	public int noIndex = -999;
	public double startX, startY, endX, endY; // Starting and ending point in x/y coordinates
	public double stepX, stepY; // Step per sample along x and y
	public double lineLength; // The length of the line
	public double scaleX, scaleY, offsetX, offsetY;
	public int sampleCount = 500;
	
	// Sampled values along the line, one row per series
	public float[][] values1;
	public float[][] values2;
	public float[] maxValues1, maxValues2;
	public float[] minValues1, minValues2;
	public float upperBound;
	public float lowerBound;
	public int lastSeriesIndex = 0;
	
	public HeatGridLayer(ChartCanvas canvas)
	{
		maxValues1 = new float[10];
		maxValues2 = new float[10];
		minValues1 = new float[10];
		minValues2 = new float[10];
		this.canvas = canvas;
		try {
			values1 = new float[10][sampleCount];
			values2 = new float[11][sampleCount]; // one row more for the series below the last
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}
	
	/**
	 * Sample both value sets along the line from (startX, startY) to (endX, endY)
	 * and store the minima/maxima for all series.
	 */
	public void computeGrid(double startX, double startY, double endX, double endY)
	{
		boolean flag = ChartCanvas.branchFlag;
		try {
			SeriesData2 ser = AppContext.getInstance().getSeriesData();
			ready = false;
			lastSeriesIndex = ser.getLastIndex();
			int first = lastSeriesIndex;
			if(!flag) {
				if(lastSeriesIndex < 0) {
					return;
				}
				first = 0;
			}
			for(int i = first; i <= lastSeriesIndex; i++) {
				maxValues1[i] = -Float.MAX_VALUE;
				minValues1[i] = Float.MAX_VALUE;
				maxValues2[i] = -Float.MAX_VALUE;
				minValues2[i] = Float.MAX_VALUE;
			}
			if(!flag) {
				this.startX = startX;
				this.endX = endX;
				this.startY = startY;
				this.endY = endY;
				// Line length
				stepX = this.endX - this.startX;
				stepY = this.endY - this.startY;
				lineLength = Math.sqrt(stepX * stepX + stepY * stepY);
				stepX /= (double) (sampleCount - 1);
				stepY /= (double) (sampleCount - 1);
				
				// Sample both value sets along the line
				for(int s = 0; s < sampleCount; s++) {
					double sampleX = this.startX + stepX * s;
					double sampleY = this.startY + stepY * s;
					
					for(int v = 0; v <= lastSeriesIndex; v++) {
						values1[v][s] = ((ValueSource) ser.getPrimarySources().get(v)).valueAt(sampleX, sampleY);
						values2[v][s] = ((ValueSource) ser.getSecondarySources().get(v)).valueAt(sampleX, sampleY);
						// Keep track of minimum and maximum so the layer can give its size for zooming to fit
						minValues2[v] = Math.min(minValues2[v], values2[v][s]);
						maxValues2[v] = Math.max(maxValues2[v], values2[v][s]);
						minValues1[v] = Math.min(minValues1[v], values1[v][s]);
						maxValues1[v] = Math.max(maxValues1[v], values1[v][s]);
					}
				}
				// We use an additional series with the same values for all points
				float valueRange = maxValues2[0] - minValues2[lastSeriesIndex];
				upperBound = maxValues2[0] + 0.1F * valueRange;
				lowerBound = minValues2[lastSeriesIndex] - 0.1F * valueRange;
				for(int s = 0; s < sampleCount; s++) {
					values2[lastSeriesIndex + 1][s] = lowerBound;
				}
				ready = true;
			}
		} catch (Exception ex) {
			ErrorLog.report(ex);
			ready = false;
		}
		// Toggle the shared branch flag when the application flag is set
		if(AppContext.branchFlag) {
			ChartCanvas.branchFlag = !flag;
		}
	}
	
	/**
	 * No index is hidden.
	 */
	@Override
	public boolean isIndexHidden(int i) {
		
		return false;
	}

	/**
	 * Every id is drawn at the same priority.
	 */
	@Override
	public int getPriority(int gen) {
		
		return 0;
	}

	@Override
	public void draw(ChartRenderer renderer, int layerID)
	{
		boolean flag = ChartCanvas.branchFlag;
		try {
			if(flag) {
				if(ready) { return; }
			} else if(!ready || renderer.pass != 0) { return; } // Nothing to draw before the grid has been computed
			new HeatGridLayer(canvas);
			ColorMap cm = renderer.colorMap;
			ViewBounds vb = renderer.viewport;
			Graphics2D g = renderer.graphics;
			double scaleX = vb.getScaleX(), offsetX = vb.getOffsetX();
			double scaleY = vb.getScaleY(), offsetY = vb.getOffsetY();
			if(flag) {
				// With the branch flag set only the plain line is drawn, starting at the layer id
				g.drawLine(layerID, (int)(startY * scaleY + offsetY), 
						   (int)(endX * scaleX + offsetX), (int)(endY * scaleY + offsetY));
			} else if(layerID == edgeLayerId) {
				// Draw the line on the chart
				g.setColor(lineColor);
				g.setStroke(StrokePalette.thick);
				g.drawLine((int)(startX * scaleX + offsetX), (int)(startY * scaleY + offsetY), 
						   (int)(endX * scaleX + offsetX), (int)(endY * scaleY + offsetY));
			} else {
				// Plot the values at their position
				int sample, pixelX;
				for(int genI = 0; genI <= lastSeriesIndex; genI++) {
					int xDist = 1 + (int)(lineLength / (sampleCount - 1) * scaleX);
					sample = 0;
					while(sample < sampleCount) {
						pixelX = (int) (sample * lineLength / (sampleCount - 1) * scaleX + offsetX);
						int yUp =  (int) (scaleY * values2[genI][sample] + offsetY);
						int yLo =  (int) (scaleY * values2[genI + 1][sample] + offsetY);
						if(cm.contains(values1[genI][sample])) {
							g.setColor(cm.colorFor(values1[genI][sample]));
							g.fillRect(pixelX - xDist / 2, yUp, xDist + 1, yLo - yUp);
						}
						sample++;
					}
				}
				// Outline each series
				g.setStroke(StrokePalette.medium);
				g.setColor(Color.BLACK);
				for(int genI = 0; genI <= lastSeriesIndex; genI++) {
					for(int s = 1; s < sampleCount; s++) {
						int x1 = (int) ((s - 1) * lineLength / (sampleCount - 1) * scaleX + offsetX);
						int x2 = (int) (s * lineLength / (sampleCount - 1) * scaleX + offsetX);
						int y1 = (int) (scaleY * values2[genI][s - 1] + offsetY);
						int y2 = (int) (scaleY * values2[genI][s] + offsetY);
						g.drawLine(x1, y1, x2, y2);
					}
				}
			}
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	/**
	 * Report the x range of the line (padded by 5% on each side) and the
	 * y bounds of the grid.
	 */
	@Override
	public void extendRange(BoundsSink sinkX, BoundsSink sinkY, int layerID)
	{
		try {
			if(ChartCanvas.branchFlag) {
				if((ready ? 1 : 0) == edgeLayerId) { return; }
			} else if(!ready || layerID == edgeLayerId) { return; }
			// Add some padding to the X range
			sinkX.include(0 - (lineLength * 0.05));
			sinkX.include(lineLength * 1.05);
			sinkY.include(upperBound);
			sinkY.include(lowerBound);
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	/**
	 * Report the range of all values to the sink.
	 */
	@Override
	public void collectRange(BoundsSink valueSink, int i)
	{
		boolean flag = ChartCanvas.branchFlag;
		try {
			int gen = 0;
			if(flag) {
				gen = ready ? 1 : 0;
			} else if(!ready || i == edgeLayerId) { return; }
			// Only values 1 go into the range computation
			while(gen <= lastSeriesIndex) {
				valueSink.include(minValues1[gen]);
				valueSink.include(maxValues1[gen]);
				gen++;
				if(flag) {
					break;
				}
			}
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}
}
