/**
 * Builds a gridded surface from a table of x, y and z samples held in the current DataStore.
 * loadSurface creates an empty grid from AppContext and passes it to computeSurface, which reads
 * the samples through loadSeriesTable. Each grid node gets an inverse-distance-weighted average of
 * every scaled sample z, then the grid mean is subtracted so the finished surface averages zero.
 * The shared static stopped flag is checked inside every loop; once set, work ends early and
 * leaves the grid or table partly filled.
 */
public class SurfaceCalculator {
	public static boolean stopped;
	private static final String[] strings;

	static {
		String[] encoded = { "", "" };
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				int key;
				switch (pos % 5) {
					case 0:
						key = 54;
						break;
					case 1:
						key = 26;
						break;
					case 2:
						key = 52;
						break;
					case 3:
						key = 31;
						break;
					default:
						key = 8;
						break;
				}
				chars[pos] = (char) (chars[pos] ^ key);
			}
			decoded[index] = new String(chars).intern();
		}
		strings = decoded;
	}

	public static DataStore currentSettings() {
		return AppContext.getInstance().getStore();
	}

	/**
	 * Failures in computeSurface are logged there, rethrown, logged again here, and turn into a
	 * null return.
	 */
	public static Buffer loadSurface(String fileName, String xField, String yField, String zField, double limit) {
		try {
			Buffer surface = AppContext.getInstance().createGrid();
			computeSurface(surface, fileName, xField, yField, zField, limit);
			return surface;
		}
		catch (Exception e) {
			ErrorLog.log(e);
			return null;
		}
	}

	public static void computeSurface(Buffer surface, String fileName, String xField, String yField,
			String zField, double limit) {
		try {
			DataTable table = loadSeriesTable(fileName, xField, yField, zField);
			int rowCount = table.getRowCount();
			int col = rowCount;
			if (!stopped) {
				if (col < 1) {
					return;
				}
				col = rowCount;
			}
			// Three parallel arrays, one entry per table row, so index i in each refers to the
			// same sample.
			double[] xValues = new double[col];
			double[] yValues = new double[rowCount];
			double[] zValues = new double[rowCount];
			int xColumn = table.getColumnIndex("");
			int yColumn = table.getColumnIndex("");
			int zColumn = table.getColumnIndex("");
			for (int index = 0; index < rowCount; index++) {
				xValues[index] = table.getDouble(index, xColumn);
				yValues[index] = table.getDouble(index, yColumn);
				// Scales each z by -2000 / limit, which flips its sign; for example z = 5 with
				// limit = 1000 gives -10.
				zValues[index] = (-2000.0 * table.getDouble(index, zColumn) / limit);
				if (stopped) {
					return;
				}
			}
			double mean = 0.0;
			double numerator = 0.0, denominator = 0.0, weight = 0.0;
			float[][] dataArray = surface.getValues();
			int leftX = 0, topY = 0;
			for (int x2 = leftX; x2 <= surface.rows() - 1; x2++) {
				if (stopped) {
					return;
				}
				for (int y2 = topY; y2 <= surface.columns() - 1; y2++) {
					double xCoord = surface.getX(x2, y2);
					double yCoord = surface.getY(x2, y2);
					numerator = 0.0;
					// The tiny starting denominator keeps the division defined if every weight
					// underflows to zero, giving 0 rather than NaN.
					denominator = 1.0E-60;
					if (stopped) {
						continue;
					}
					// inverse-distance weighting of all sample points
					for (int index = 0; index < rowCount; index++) {
						double dx = xValues[index] - xCoord;
						double dy = yValues[index] - yCoord;
						// Weight is (1000 / (1000 + d²))², where d² is the squared distance; d² =
						// 0 gives 1, d² = 1000 gives 0.25, and d² = 3000 gives 0.0625, so near
						// samples dominate.
						weight = 1000.0 / (1000.0 + dx * dx + dy * dy);
						weight *= weight;
						numerator += weight * zValues[index];
						denominator += weight;
						if (stopped) {
							break;
						}
						if (stopped) {
							break;
						}
					}
					// Sums every node value so the mean can be taken once the grid is full.
					mean += numerator / denominator;
					dataArray[x2 - leftX][y2 - topY] = (float) (numerator / denominator);
					if (stopped) {
						break;
					}
				}
				if (stopped) {
					break;
				}
			}
			// Subtracting the node mean from each node makes the grid average zero; for example,
			// node values 3 and 5 become -1 and 1.
			mean /= surface.rows() * surface.columns();
			for (int x0 = leftX; x0 <= surface.rows() - 1; x0++) {
				if (stopped) {
					return;
				}
				for (int y0 = topY; y0 <= surface.columns() - 1; y0++) {
					dataArray[(x0 - leftX)][(y0 - topY)] -= (float) mean;
					if (stopped) {
						break;
					}
				}
			}
		}
		catch (Exception e) {
			ErrorLog.log(e);
			throw e;
		}
	}

	/**
	 * Returns null when the store has no entry for fileName. Otherwise it runs the formatted query
	 * and copies into a new four-column table only rows whose x, y and z all have values. The
	 * third column is then centred on the z mean, while the fourth keeps the raw z.
	 */
	public static DataTable loadSeriesTable(String fileName, String xField, String yField, String zField) {
		try {
			if (!currentSettings().contains(fileName))
				return null;
			String query = String.format(strings[0], xField, yField, zField, fileName);
			DataTable result = currentSettings().query(fileName, query, QueryMode.DEFAULT);
			DataTable resultSeries = new DataTable2();
			resultSeries.setName(strings[1]);
			int xIx = resultSeries.addColumn("", ColumnType.Double);
			int yIx = resultSeries.addColumn("", ColumnType.Double);
			int iIx = resultSeries.addColumn("", ColumnType.Double);
			int zIx = resultSeries.addColumn(zField, ColumnType.Double);
			int xIx2 = result.getColumnIndex(xField);
			int yIx2 = result.getColumnIndex(yField);
			int zIx2 = result.getColumnIndex(zField);
			double mean = 0.0;
			int seriesRow = 0;
			for (int resultRow = 0; resultRow < result.getRowCount(); resultRow++) {
				if ((result.hasValue(resultRow, xIx2)) && (result.hasValue(resultRow, yIx2))
						&& (result.hasValue(resultRow, zIx2))) {
					seriesRow = resultSeries.addRow();
					double z = result.getDouble(resultRow, zIx2);
					mean += z;
					resultSeries.setDouble(seriesRow, xIx, result.getDouble(resultRow, xIx2));
					resultSeries.setDouble(seriesRow, yIx, result.getDouble(resultRow, yIx2));
					resultSeries.setDouble(seriesRow, iIx, z);
					resultSeries.setDouble(seriesRow, zIx, z);
				}
				if (stopped)
					break;
			}
			// The 1.0E-10 term keeps the division finite when no row was kept, giving a mean of 0;
			// with z values 2, 4 and 6 the mean is about 4, so the third column becomes about -2,
			// 0 and 2.
			mean /= (1.0E-10 + resultSeries.getRowCount());
			for (int j = 0; j < resultSeries.getRowCount(); j++) {
				double value = resultSeries.getDouble(j, iIx);
				if (stopped) {
					return resultSeries;
				}
				resultSeries.setDouble(j, iIx, value - mean);
				if (stopped)
					break;
			}
			return resultSeries;
		}
		catch (Exception e) {
			ErrorLog.log(e);
		}
		return null;
	}
}
