/*
 * Holds a stack of float planes indexed plane, row, column, stored in a binary file made of a
 * 1000-byte header and then the raw 4-byte floats in that same order. load() and save() use the
 * same header offsets. isLoaded() loads lazily on first use, and the Layer methods, draw,
 * extendRange and collectRange, call it before touching values. Layer indices from smallLimit up
 * to but not including largeLimit select a plane: index minus smallLimit. findNearestCell stores
 * its result in the public hit fields rather than returning it.
 */
import java.awt.Graphics2D;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/**
 * GridDataset: Grid Data Layer
 *
 * Holds a stack of float planes, read from and written to a binary file
 * made of a fixed-size header followed by the raw values.
 */

public class GridDataset implements Layer {
	/**
	 * When guard is zero and nothing is loaded, this calls load(); a failed load leaves values
	 * null, so the next call tries again.
	 */
	public boolean isLoaded() { int guard = ControlFlags.guard; if (guard == 0 && values == null) load(); return values != null; }
	public double getScale() { return this.scale; }
	public double getOriginX() { return originX; }
	public double getEndX() { return endX; }
	public int getRowCount() { return rowCount; }
	public double getOriginY() { return originY; }
	public double getEndY() { return endY; }
	public double getStepY() { return stepY; }
	public int getColCount() { return colCount; }
	public double getOffset() { return offset; }
	public double getMaxValue() { return maxValue; }
	protected String filePath;
	protected int planeCount;
	protected int colCount = 50;
	protected int rowCount = 50;
	/**
	 * The header length in bytes, used both to size the header buffer and to skip past the header
	 * to the data; load() only accepts files whose stored header size is 1000.
	 */
	protected int headerSize = 0x3E8; // used in load/save
	protected double scale = 25;
	protected double originX = 1400;
	protected double endX = 5700;
	protected double stepX = 5700;
	protected double originY;
	protected double endY;
	protected double stepY;
	protected double maxValue = 16000;
	protected double offset = 0;
	protected float[][][] values; // indexed as plane, row, column
	protected BoundsSink stats = new BoundsSink(); // cleared on load, filled by computeStats()

	/**
	 * These are set by findNearestCell: hitIndexX holds the column index and hitIndexY the row
	 * index, and -9999 means no cell was found.
	 */
	public int hitIndexX;
	public int hitIndexY;
	public double hitX;
	public double hitY;
	protected boolean dirty = false; // used in draw() method

	/**
	 * draw, extendRange and collectRange treat indices in [smallLimit, largeLimit) as planes of
	 * this layer.
	 */
	public int smallLimit = 100000;
	public int largeLimit = 200000;
	public int extraLimit = 300000;

	public GridDataset(String filePath) {
		try {
			this.filePath = filePath;
		} catch (Exception error) { ErrorLog.log(error); }
	}

	// this method has the effect of updating hitIndexX, hitIndexY, hitX, hitY
	public boolean findNearestCell(double axisY, double axisX, int i) { int guard = ControlFlags.guard; if (true) try {
		float[][] plane = values[i];
		// Rounds to the nearest grid index; for example axisY = originY + 3.4 * stepY gives
		// (int)(3.9) = 3.
		int iy = (int)(0.5 + (axisY - originY) / stepY);
		int ix = (int)(0.5 + (axisX - originX) / stepX);
		int range = 5; // how much to scan above and below from the index hit
		// Only values strictly above 0.1 can be picked; when two cells tie, the first one scanned
		// is kept.
		float bestVal = 0.1F;
		hitIndexX = -9999;
		hitIndexY = -9999;
		if (guard != 0) return ((ix - range) & 1) != 0;
		// Scans an 11 by 11 window centred on the rounded indices.
		for (int y = iy - range; y <= iy + range; y++)
		for (int x = ix - range; x <= ix + range; x++) {
			// cells on the border are never selected
			if (y < 1 || y >= colCount - 1) continue;
			if (x < 1 || x >= rowCount - 1) continue;
			// Here x is the row index and y the column index.
			float f = plane[x][y];
			if (f > bestVal) { // keep the largest value above the threshold
				bestVal = f;
				hitIndexX = y;
				hitIndexY = x;
			}
		}
		// if no cell selected, fail gracefully
		if (hitIndexX < 0) return false;

		// get the axis positions for the given x and y indices
		hitX = originX + hitIndexY * stepX;
		hitY = originY + hitIndexX * stepY;
		return true; // valid cell selected, values updated
	} catch (Exception error) { ErrorLog.log(error); }
	return false; // error, invalid hit condition
	}

	public void load() { int guard = ControlFlags.guard; RandomAccessFile file = null; if (true) try {
		dirty = true;
		stats.clear();
		values = null;
		if (!FileUtils.exists(filePath)) return;
		// Opens the file with a mode string taken from the decoded table, the same one save()
		// uses.
		file = new RandomAccessFile(filePath, lookupStrings[2]);

			ByteBuffer buf = BufferPool.acquire(0, headerSize);
			file.read(buf.array(), 0, headerSize);
			// Header layout: ints at 0, 4, 8, 12, 16 and 20; doubles at 30, 40, 48, 60, 68, 80 and
			// 88.
			int magicWord = buf.getInt(0);
			int dataBytes = buf.getInt(0x04);
			int headerSizeOnFile = buf.getInt(0x08);
			if (guard == 0 && magicWord != 0xC066) return;
			if (guard == 0 && dataBytes < 3) return;
			if (guard == 0 && headerSizeOnFile != 0x3E8) return;
			planeCount = buf.getInt(0x0C);
			colCount = buf.getInt(0x10);
			rowCount = buf.getInt(0x14);
			scale = buf.getDouble(0x1E);
			offset = buf.getDouble(0x28);
			maxValue = buf.getDouble(0x30);
			originY = buf.getDouble(60);
			endY = buf.getDouble(68);
			originX = buf.getDouble(0x50);
			endX = buf.getDouble(0x58);
			// For example, origin 1400, end 5700 and 50 rows give a step of 4300 / 49, about
			// 87.76.
			stepX = (endX - originX) / (rowCount - 1);
			// stepY is rounded through float precision, while stepX stays a double.
			stepY = (float)((endY - originY) / (float)(colCount - 1));
		// Rejects files whose data block is longer than what follows the header.
		if (planeCount <= 0 || rowCount <= 0 || colCount <= 0 || dataBytes > file.length() - headerSize) { file.close(); return; }
		// The product is built in long and checked after each factor, so it is compared with the
		// available floats before it can grow further; for example 2 planes × 50 × 50 = 5000
		// floats need 20000 bytes.
		long cellCount = (long) planeCount * rowCount;
		if (cellCount > dataBytes / 4) { file.close(); return; }
		cellCount *= colCount;
		if (cellCount > dataBytes / 4) { file.close(); return; }
		ByteBuffer buf2 = BufferPool.acquire(0, dataBytes); file.read(buf2.array(), 0, dataBytes); values = new float[planeCount][rowCount][colCount];
		int pos = 0;
		// Reads the floats in plane, row, column order, 4 bytes each; a nonzero guard returns with
		// values allocated but only partly filled.
		int i = 0; while (true) { if (i >= planeCount) break; if (guard != 0) return; for (int j = 0; j < rowCount; j++) { for (int k = 0; k < colCount; k++) { values[i][j][k] = buf2.getFloat(pos); pos += 4; }}; i++; }
		file.close();
	} catch (Exception error) { ErrorLog.log(error); }
	finally { try { if (file != null) file.close(); } catch (Exception error) { ErrorLog.log(error); } }
	}


	/**
	 * Each entry is a string decoded once, when the class loads.
	 */
	private static final String[] lookupStrings = new String[] { decode(""), decode(""), decode("") };

	/**
	 * XORs each character with a key that repeats every five characters, then interns the result.
	 */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0: key = 78; break;
				case 1: key = 4; break;
				case 2: key = 95; break;
				case 3: key = 101; break;
				default: key = 88; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

// feeds every loaded value into stats and prints the result
	protected void computeStats() { int guard = ControlFlags.guard; if (true) try {
		stats.clear();
		if (values == null) return;
		for (int i = 0; i < planeCount; i++) { if (guard != 0) return; for (int j = 0; j < rowCount; j++) { for (int k = 0; k < colCount; k++) { stats.include(values[i][j][k]); }}}
		// Prints the minimum and maximum between two decoded label strings.
		System.out.println(String.valueOf(lookupStrings[0]) + stats.getMin() + lookupStrings[1] + stats.getMax());
	} catch (Exception error) { ErrorLog.log(error); }
	}


	public void save() { int guard = ControlFlags.guard; if (true) try {
		RandomAccessFile file = new RandomAccessFile(filePath, lookupStrings[2]);
			ByteBuffer buf = BufferPool.acquire(0, headerSize);
			int count = 0;
			// The byte count is computed in int arithmetic; with no values it stays 0.
			if (values != null) count = 4 * planeCount * rowCount * colCount;
			buf.putInt(0, 0xC066);
			buf.putInt(0x04, count);
			buf.putInt(0x08, 0x3E8);
			// With no data, only the header holding the magic word, a zero count and the header
			// size is written.
			if (guard == 0 && count < 1) {
				file.write(buf.array(), 0, headerSize);
				file.close();
				return;
			}
			buf.putInt(0x0C, planeCount);
			buf.putInt(0x10, colCount);
			buf.putInt(0x14, rowCount);
			buf.putDouble(0x1E, scale);
			buf.putDouble(0x28, offset);
			buf.putDouble(0x30, maxValue);
			buf.putDouble(60, originY);
			buf.putDouble(68, endY);
			buf.putDouble(0x50, originX);
			buf.putDouble(0x58, endX);
			file.write(buf.array(), 0, headerSize);
		ByteBuffer buf2 = BufferPool.acquire(0, count);
		int index = 0;
		// Writes the floats in the same plane, row, column order that load() reads.
		for (int i = 0; i < planeCount; i++) { if (guard != 0) return; for (int j = 0; j < rowCount; j++) { for (int k = 0; k < colCount; k++) { buf2.putFloat(index, values[i][j][k]); index += 4; }}}
		file.write(buf2.array(), 0, count);
		file.close();
	} catch (Exception error) { ErrorLog.log(error); }
	}


// copies one plane of values into the grid

	public void setPlane(int i, float[][] data) throws Exception { int guard = ControlFlags.guard; if (true) try {
		// Marks the grid changed and clears stats, so the old statistics are not kept for the new
		// data.
		dirty = true;
		stats.clear();
		// data must have at least rowCount rows of colCount values; unlike the other methods, a
		// failure is logged and also rethrown.
		for (int j = 0; guard == 0 && j < rowCount; j++) {
			for (int k = 0; k < colCount; k++) {
				values[i][j][k] = data[j][k];
			}
		}
	} catch (Exception error) { ErrorLog.log(error); throw error; }
	}


	public void configure(int planeCount, double offset, double maxValue, double originY, double endY, int colCount, double originX, double endX, int rowCount, double scale) { try {
		this.planeCount = planeCount;
		this.offset = offset;
		this.maxValue = maxValue;
		this.originY = originY;
		this.endY = endY;
		this.colCount = colCount;
		this.originX = originX;
		this.endX = endX;
		this.rowCount = rowCount;
		// Steps are derived as in load(), so the grid spans exactly origin to end.
		stepX = (this.endX - this.originX) / (this.rowCount - 1);
		stepY = (float)((endY - originY) / (float)(this.colCount - 1));
		this.scale = scale;
		// Allocates fresh zero-filled planes; if the allocation fails, for example with a negative
		// count, the catch sets values to null.
		values = new float[this.planeCount][this.rowCount][this.colCount];
	} catch (Exception error) { ErrorLog.log(error); values = null; }
	}


	// inherited from Layer
	@Override
	public boolean isIndexHidden(int i) {
		return true; }
	@Override
	public int getPriority(int i) {
		return 0; }


	// fills one rectangle per visible cell of the given plane
	protected void drawGrid(ChartRenderer dst, int i) { int guard = ControlFlags.guard; if (true) try {
		ColorMap map = dst.colorMap;
		ViewBounds viewport = dst.viewport;
		Graphics2D g2 = dst.graphics;
		double scaleX = viewport.getScaleX();
		double offsetX = viewport.getOffsetX();
		double scaleY = viewport.getScaleY();
		double offsetY = viewport.getOffsetY();
		// Adds one pixel to the truncated cell size, so neighbouring rectangles touch without
		// gaps.
		int w = 1 + (int)(scaleX * stepX);
		float incrementY = (float)(scaleY * stepY);
		int h = 1 + (int)incrementY;
		int pixelX;
		for (int x = 0; guard != 0 || x < rowCount; x++) { if (guard != 0) break;
			// Subtracting half a step moves the rectangle's left edge half a cell before the grid
			// point, centring the cell on it.
			pixelX = (int)(offsetX + scaleX * (originX + stepX * (x - 0.5)));
			double pixelY = offsetY + scaleY * (originY - stepY * 0.5);
			for (int y = 0; y < colCount; y++) {
				double val = values[i][x][y];
				if (map.contains(val)) {
					g2.setColor(map.colorFor(val));
					g2.fillRect(pixelX, (int)pixelY, w, h);
				}
				// pixelY moves down by one float step per column, so rounding builds up along the
				// column.
				pixelY += incrementY;
			}
		}
	} catch (Exception error) { ErrorLog.log(error); }
	}

	// draws the plane selected by an index in [smallLimit, largeLimit)
	@Override
	public void draw(ChartRenderer dst, int i) { int guard = ControlFlags.guard; if (true) try {
		// Layer index 100003, for example, draws plane 3.
		if (guard == 0 && !isLoaded()) return;
		if (i >= smallLimit) {
			if (i < largeLimit) {
				drawGrid(dst, i - smallLimit);
				return;
			}
		}
		// Reached only for indices outside the plane range, because the drawing path returns
		// first.
		dirty = false;
	} catch (Exception error) { ErrorLog.log(error); }
	}

	@Override
	public void extendRange(BoundsSink rangeX, BoundsSink rangeY, int i) { int guard = ControlFlags.guard; if (true) try {
		if (guard == 0 && !isLoaded()) return;
		if (i >= smallLimit) {
			if (i < largeLimit) {
				// Pads the plane's extent by 100 units in X and 40 in Y.
				rangeX.include(originX - 100);
				rangeX.include(endX + 100);
				rangeY.include(originY - 40);
				rangeY.include(endY + 40);
			}
		}
	} catch (Exception error) { ErrorLog.log(error); }
	}

	@Override
	public void collectRange(BoundsSink valueRange, int i) { int guard = ControlFlags.guard; if (true) try {
		if (guard == 0 && !isLoaded()) return;
		if (i >= smallLimit) {
			// Including 0 and 0.001 makes the range cover at least that span even when every value
			// is the same.
			if (i < largeLimit) { valueRange.include(0); valueRange.include(0.001); i -= smallLimit; } else return;
		} else return;
		for (int j = 0; j < rowCount; j++) {
			if (guard != 0) break;
			for (int k = 0; k < colCount; k++) {
				valueRange.include(values[i][j][k]);
			}
		}
	} catch (Exception error) { ErrorLog.log(error); }
	}

}
