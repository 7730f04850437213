import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;

/**
 * Draw the grid lines over the grid cells that two project tables' points cover.
 */
public class ContourLineLayer implements Layer {
	
	// Grid line segments
	protected ArrayList<Metrics> horizontalSegments;
	protected ArrayList<VerticalSegment> verticalSegments;
	
	// Grid step sizes
	protected int stepY = 1, stepX = 1;
	
	// Grid coordinate ranges
	protected int minX, maxX, minY, maxY;
	
	/**
	 * Create the grid with the given steps; steps below 1 become 1.
	 */
	public ContourLineLayer(int stepX, int stepY)
	{
		try {
			horizontalSegments = new ArrayList<Metrics>();
			verticalSegments = new ArrayList<VerticalSegment>();
			this.stepY = Math.max(1, stepY);
			this.stepX = Math.max(1, stepX);
			
			rebuild();
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}
	
	/**
	 * Collect the grid coordinate ranges of both tables and build the
	 * projected grid line segments.
	 */
	public void rebuild()
	{
		boolean flag = AppFlags2.branchFlag;
		try {
			horizontalSegments.clear();
			verticalSegments.clear();
			maxX = Integer.MIN_VALUE;
			minX = Integer.MAX_VALUE;
			maxY = Integer.MIN_VALUE;
			minY = Integer.MAX_VALUE;
			scanTable(strings[4]);
			scanTable(strings[3]);
			// Horizontal lines start at the first multiple of stepX not below minY,
			// or halfway between minY and maxY when that lies above maxY
			int start = minY / stepX;
			int line = start * stepX;
			if(flag) {
				if(line < minY) {
					line += stepX;
				}
			} else {
				while(line < minY) {
					line += stepX;
				}
				if(line > maxY) {
					line = (maxY + minY) / 2;
				}
			}
			boolean stopped = false;
			while(line < maxY) {
				Metrics m = new Metrics();
				m.gap = line;
				m.rowCount = maxX;
				m.columnCount = minX;
				horizontalSegments.add(m);
				line += stepX;
				if(flag) {
					stopped = true;
					break;
				}
			}
			if(!stopped) {
				start = minX / stepY;
			}
			// Vertical lines follow the same scheme along x
			int column = start * stepY;
			if(flag) {
				if(column < minX) {
					column += stepY;
				}
			} else {
				while(column < minX) {
					column += stepY;
				}
				if(column > maxX) {
					column = (maxX + minX) / 2;
				}
			}
			while(column < maxX) {
				VerticalSegment ver = new VerticalSegment();
				ver.maxY = maxY;
				ver.minY = minY;
				ver.x = column;
				verticalSegments.add(ver);
				column += stepY;
				if(flag) {
					return;
				}
			}
			Projector p = AppContext.getInstance().getProjector();
			for(Metrics m : horizontalSegments) {
				m.scaleX = p.toChartX(m.columnCount, m.gap);
				m.scaleY = p.toChartY(m.columnCount, m.gap);
				m.offsetX = p.toChartX(m.rowCount, m.gap);
				m.offsetY = p.toChartY(m.rowCount, m.gap);
				if(flag) {
					break;
				}
			}
			for(VerticalSegment ver : verticalSegments) {
				ver.x1 = p.toChartX(ver.x, ver.minY);
				ver.y1 = p.toChartY(ver.x, ver.minY);
				ver.x2 = p.toChartX(ver.x, ver.maxY);
				ver.y2 = p.toChartY(ver.x, ver.maxY);
				if(flag) {
					break;
				}
			}
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}
	
	/**
	 * Save the minimum and maximum coordinates of a datatable to minX etc.
	 */
	protected void scanTable(String name) {
		boolean flag = AppFlags2.branchFlag;
		try {
			Projector p = AppContext.getInstance().getProjector();
			DataTable inputTable;
			// Load the table from the project store
			String id;
			id = strings[2] + name;
			inputTable = getDataSource().openTable(name, id, Options2.defaultMode);
			// Get the column indices
			int colX, colY;
			colX = inputTable.getColumnIndex(strings[1]);
			colY = inputTable.getColumnIndex(strings[0]);
			double xVal, yVal;
			int i = 0;
			while(i < inputTable.getRowCount()) {
				xVal = inputTable.getDouble(i, colX);
				yVal = inputTable.getDouble(i, colY);
				p.toGrid(xVal, yVal);
				maxX = Math.max(maxX, p.gridX);
				minX = Math.min(minX, p.gridX);
				maxY = Math.max(maxY, p.gridY);
				minY = Math.min(minY, p.gridY);
				i++;
				if(flag) {
					break;
				}
			}
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}
	
	/**
	 * Returns the project store, or null on error.
	 */
	protected ProjectStore getDataSource()
	{
		try {
			return AppContext.getInstance().getProjectStore();
		} catch (Exception ex) {
			ErrorLog.report(ex);
			return null;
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
	 * Drawn after the layers of priority 0.
	 */
	@Override
	public int getPriority(int id) {
		
		return 1;
	}
	
	/**
	 * Draw the lines
	 */
	@Override
	public void draw(ChartRenderer ren, int index)
	{
		boolean flag = AppFlags2.branchFlag;
		try {
			if(flag || ren.pass == 1) {
				ViewBounds vb = ren.viewport;
				Graphics2D g = ren.graphics;
				double scaleX = vb.getScaleX(), offsetX = vb.getOffsetX();
				double scaleY = vb.getScaleY(), offsetY = vb.getOffsetY();
				// Draw the grid lines on the chart
				g.setColor(Color.red);
				g.setStroke(StrokePalette.medium);
				for(Metrics m : horizontalSegments) {
					int xl, yl, xr, yr;
					xl = (int) (scaleX * m.scaleX + offsetX);
					yl = (int) (scaleY * m.scaleY + offsetY);
					xr = (int) (scaleX * m.offsetX + offsetX);
					yr = (int) (scaleY * m.offsetY + offsetY);
				    g.drawLine(xl, yl, xr, yr);
				    if(flag){
						break;
				    }
				}
				for(VerticalSegment ver : verticalSegments) {
					int xl, yl, xr, yr;
					xl = (int) (scaleX * ver.x1 + offsetX);
					yl = (int) (scaleY * ver.y1 + offsetY);
					xr = (int) (scaleX * ver.x2 + offsetX);
					yr = (int) (scaleY * ver.y2 + offsetY);
				    g.drawLine(xl, yl, xr, yr);
				    if(flag){ break; }
				}
			}
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	/**
	 * Adds nothing to the range.
	 */
	@Override
	public void extendRange(BoundsSink sinkH, BoundsSink sinkV, int index)
	{
	}

	@Override
	public void collectRange(BoundsSink sink, int index)
	{
	}

	// Table and column strings, decoded once
	private static final String[] strings;
	static {
		final String[] decoded = new String[5];
		String[] encoded = { "", "", "", "", "" };
		for(int i = 0; i < decoded.length; i++) {
			char[] arr = encoded[i].toCharArray();
			for(int l = 0, len = arr.length; l < len; l++) {
				int key;
				switch(l % 5) {
					case 0:
						key = 16;
						break;
					case 1:
						key = 66;
						break;
					case 2:
						key = 73;
						break;
					case 3:
						key = 18;
						break;
					default:
						key = 72;
						break;
				}
				arr[l] ^= (char) key;
			}
			decoded[i] = new String(arr).intern();
		}
		strings = decoded;
	}
}
