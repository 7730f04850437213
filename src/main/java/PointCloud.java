/*
 * Keeps grid points that each gather nearby samples and draws them as a chart layer. buildGrid
 * lays points over the combined X/Y range of the main and auxiliary tables, insert adds a sample
 * row to each point within the radius, draw projects sampled points to the screen and caches their
 * pixel positions, and selectNearest uses those cached positions to copy the closest point's
 * samples into a sample set. save and load persist the points in a binary file with a magic number
 * and a format version.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public class PointCloud implements Layer {
	/**
	 * Shared by every method; points with no samples are skipped in drawing, picking and range
	 * building, and pruned on save.
	 */
	protected ArrayList<CachedPoint> points = new ArrayList<CachedPoint>();
	
	//constructor
	public PointCloud(String filePath) {
		try {
			this.filePath = filePath;
			
		} catch(Exception ex) {
			ErrorLog.report(ex);
		}
	}
	
	//public variables
	public double centerX, centerY;
	public int screenX, screenY;
	public boolean dirty = false;
	
	public void releaseAll() {
		try {
			for (CachedPoint cp : points) {
				cp.release();
			}
			System.gc();
		} catch(Exception ex) {
			ErrorLog.report(ex);
		}
	}
	public void save() {
		try (RandomAccessFile outs = new RandomAccessFile(filePath, labels[0])) {
			int i = points.size()-1;
			int version; // file format version
			// drop points without samples before writing
			for(;!Settings3.aborted && i>=0; i--) {
				CachedPoint cp = points.get(i);
				if(cp.sampleCount < 1) {
					points.remove(i);
				}
			}
			// file header magic
			i = 34553;
			// The layout is a magic int, a version int, then for version 1000 a point count
			// followed by each point's own serialised form; load reads it in the same order.
			version = 1000;
			outs.writeInt(i);
			outs.writeInt(version);
			switch(version) {
				case 1000:
					i = count();
					outs.writeInt(i);
					for(CachedPoint j : points) {
						j.write(outs);
					}
					break;
			}
		} catch(Exception ex) {
			ErrorLog.report(ex);
		}
	}
	public void load() {
		// Clearing first means a missing file or a wrong magic number leaves the cloud empty.
		clear();
		if(!FileUtils.exists(filePath)) return;
		try (RandomAccessFile in = new RandomAccessFile(filePath, labels[0])) {
			int i = in.readInt();
			if(i != 34553) {
				throw new Exception(labels[8]);
			}
			i = in.readInt();
			int j, k;
			switch(i) {
				case 1000:{
					for(j = in.readInt(), k = 0; !Settings3.aborted && k<j; k++) {
						points.add(new CachedPoint(this, in));
					}
				}
			}
		} catch(Exception ex) {
			ErrorLog.report(ex);
		}
	}
	public boolean hasPoints() {
		int size = points.size();
		if (!Settings3.aborted) {
			size = size > 0 ? 1 : 0;
		}
		return (size & 1) != 0;
	}
	public int count() {
		return points.size();
	}
	public void clearAndSave() {
		try {
			clear();
			save();
		} catch(Exception ex) {
			ErrorLog.report(ex);
		}
	}
	public void clear() {
		try {
			System.out.println(labels[9]);
			points.clear();
			System.gc();
			System.gc();
			System.gc();
		} catch(Exception ex) {
			ErrorLog.report(ex);
		}
	}
	public boolean selectNearest(SampleSet sampleSet, int x, int y) {
		try {
			sampleSet.setBusy(false);
			// Distance is Manhattan in pixels (|dx| + |dy|), and a point must be under 1000000 to
			// be picked; e.g. a click at (10,10) against a point at (13,6) gives 7.
			int bestDistance = 1000000;
			CachedPoint bestPoint = null;
			// Relies on the screenX/screenY that draw stored, so picking matches the last rendered
			// view.
			for (CachedPoint cp : this.points) {
				if (cp.sampleCount > 0) {
					int dx = Math.abs(x - cp.screenX);
					int dy = Math.abs(y - cp.screenY);
					int dist = dx + dy;
					if (dist < bestDistance) {
						bestPoint = cp;
						bestDistance = dist;
					}
				}
			}
			if (bestPoint == null) {
				return false;
			}
			centerX = bestPoint.x;
			centerY = bestPoint.y;
			screenX = bestPoint.screenX;
			screenY = bestPoint.screenY;
			// Four columns are added to the sample set's schema, and each sample of the chosen
			// point becomes one record filled from the point's four value arrays in order.
			int firstIntColumn = sampleSet.getSchema().addColumn(labels[4], labels[7], ColumnType.Int);
			int secondIntColumn = sampleSet.getSchema().addColumn(labels[4], labels[3], ColumnType.Int);
			int firstFloatColumn = sampleSet.getSchema().addColumn(labels[4], labels[5], ColumnType.Float);
			int secondFloatColumn = sampleSet.getSchema().addColumn(labels[4], labels[6], ColumnType.Float);
			for (int i = 0; !Settings3.aborted && i < bestPoint.sampleCount; i++) {
				Record r = sampleSet.addRecord();
				r.getValues().set(firstIntColumn, bestPoint.firstValues[i]);
				r.getValues().set(secondIntColumn, bestPoint.secondValues[i]);
				r.getValues().set(firstFloatColumn, bestPoint.thirdValues[i]);
				r.getValues().set(secondFloatColumn, bestPoint.fourthValues[i]);
			}
			AppContext.getInstance().refresh();
			return true;
		}
		catch (Exception ex) {
			ErrorLog.report(ex);
		}
		return false;
	}
	public void buildGrid(double cellSize, double radius) {
		try {
			this.radius = radius;
			// The squared radius lets insert compare squared distances without a square root.
			this.radiusSquared = radius * radius;
			this.cellSize = cellSize;
			this.points.clear();
			BoundsSink x = new BoundsSink();
			BoundsSink y = new BoundsSink();
			// Both tables widen the same X and Y sinks, so the grid covers their union.
			AppContext.getInstance().getMainTable().findRange(labels[1], x);
			AppContext.getInstance().getMainTable().findRange(labels[2], y);
			AppContext.getInstance().getAuxiliaryTable().findRange(labels[1], x);
			AppContext.getInstance().getAuxiliaryTable().findRange(labels[2], y);
			// Cell centres start half a cell in from the minimum; e.g. min 0, max 10, cell 4 gives
			// centres 2 and 6, since 10 fails the strict less-than, and the grid holds columns
			// times rows points.
			for (double oX = x.getMin() + 0.5 * cellSize; !Settings3.aborted && oX < x.getMax(); oX += cellSize) {
				for (double oY = y.getMin() + 0.5 * cellSize; !Settings3.aborted && oY < y.getMax(); oY += cellSize) {
					CachedPoint cp = new CachedPoint(this, oX, oY);
					this.points.add(cp);
				}
			}
		}
		catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}
	public void insert(double oX, double oY, int firstInt, int secondInt, float firstFloat, float secondFloat) {
		try {
			// Each point within the radius gets its own row, so one sample can land in several
			// overlapping points; points exactly at the radius are excluded.
			for (CachedPoint cp : this.points) {
				double distanceX = oX - cp.x;
				double distanceY = oY - cp.y;
				if (!Settings3.aborted && distanceX * distanceX + distanceY * distanceY < this.radiusSquared)
				{
					int row = cp.addRow();
					cp.put(row, cp.firstSlot, firstInt);
					cp.put(row, cp.secondSlot, secondInt);
					cp.put(row, cp.thirdSlot, firstFloat);
					cp.put(row, cp.fourthSlot, secondFloat);
				}
			}
		}
		catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}
	@Override
	public boolean isIndexHidden(int index) {
		return false;
	}
	@Override
	public int getPriority(int index) {
		return 0;
	}
	@Override
	public void extendRange(BoundsSink outputDataBoundsX, BoundsSink outputDataBoundsY, int index) {
		try {
			for (CachedPoint cp : this.points) {
				// Only sampled points widen the bounds, and the index argument is ignored.
				if (!Settings3.aborted && cp.sampleCount > 0) {
					outputDataBoundsX.include(cp.x);
					outputDataBoundsY.include(cp.y);
				}
			}
		}
		catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}
	@Override
	public void collectRange(BoundsSink sink, int index) {
	}
	@Override
	public void draw(ChartRenderer renderer, int index) {
		try {
			// Outside pass 0 nothing is drawn; each sampled point becomes a 13-pixel circle
			// centred on its projected position, which is stored back on the point for picking.
			if (!Settings3.aborted && renderer.pass != 0) return;
			ColorMap cm = renderer.colorMap;
			ViewBounds vb = renderer.viewport;
			final Graphics2D g = renderer.graphics;
			double scaleX = vb.getScaleX();
			double offsetX = vb.getOffsetX();
			double scaleY = vb.getScaleY();
			double offsetY = vb.getOffsetY();
			int pointsize = 13;
			int pointsizeHalf = pointsize / 2;
			g.setColor(Color.magenta);
			for (CachedPoint cp : this.points) {
				if (!Settings3.aborted && cp.sampleCount > 0) {
					cp.screenX = (int)(scaleX * cp.x + offsetX);
					cp.screenY = (int)(scaleY * cp.y + offsetY);
					g.drawOval(cp.screenX - pointsizeHalf, cp.screenY - pointsizeHalf, pointsize, pointsize);
				}
			}
		}
		catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}
	

	
	protected String filePath;
	protected double radius;
	protected double radiusSquared;
	protected double cellSize;
	
	private static final String[] labels = new String[10];
	static{
		String[] encoded = { "", "", "", "", "", "", "", "", "", "" };
		for (int b = 0; b < encoded.length; b++) {
			char ac[] = encoded[b].toCharArray();
			int k = ac.length;
			for (int c=0; k > c; c++) {
				char d=ac[c];
				switch (c % 5) {
				case 0:
					d ^= 0x6e;
					break;
				case 1:
					d ^= 0x57;
					break;
				case 2:
					d ^= 0x58;
					break;
				case 3:
					d ^= 0x67;
					break;
				default:
					d ^= 0x72;
					break;
				}
				ac[c] = d;
			}
			labels[b] = (new String(ac)).intern();
		}
	}
}
