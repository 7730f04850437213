/**
 * Builds an interpolated travel-time column from speed samples. The constructor resolves the speed
 * column's index, or stores -999 when the column is absent, and resets the given buffer. writeRow
 * adds one sample per row at (posX, posY), skipping rows whose speed is under 7 or whose offset
 * exceeds limit; the value is 1000 * offset / speed, so offset 140 at speed 14 gives 10000.
 * flushRow must come after the samples: it fits the buffer, then fills a new Double column in
 * indexMath and in pointTable with the value interpolated at each row's x and y. It pushes both
 * columns to the store and refreshes the context.
 */
public class ColumnMapping extends BaseColumn {

	protected int columnIndex;
	protected Buffer interpolator;
	protected String columnName;
	protected double limit;

	public ColumnMapping(RecordTable recordTable, String speedColumnName, String name, double limit, double decay, Buffer buffer) throws Exception {
		final int guard = BaseColumn.guard;
		try {
			if((guard == 0) && (recordTable.hasColumn(speedColumnName))){
				columnIndex = recordTable.getColumnIndex(speedColumnName);
			} else {
				columnIndex = -999;
			}
			columnName = name;
			interpolator = buffer;
			interpolator.reset();
			this.limit = limit;
		} catch(Exception e) {
			ErrorLog.log(e);
			throw e;
		}
	}

	@Override
	public void flushRow() throws Exception {
		final int guard = BaseColumn.guard;
		try {
			this.interpolator.fit(3);
			int column = indexMath.addColumn(columnName, ColumnType.Double);
			rows: {
				for(int i = 0; i < indexMath.getRowCount(); ++i) {
					double tx = indexMath.getDouble(i, indexXColumn);
					double ty = indexMath.getDouble(i, indexYColumn);
					float interpolated = interpolator.interpolate(tx, ty);
					indexMath.setDouble(i, column, interpolated);
					if(guard != 0) break rows;
				}
				context.getStore().updateColumn(indexMath, columnName);
				column = pointTable.addColumn(columnName, ColumnType.Double);
			}
			for(int i = 0; i < pointTable.getRowCount(); ++i) {
				double tx = pointTable.getDouble(i, pointXColumn);
				double ty = pointTable.getDouble(i, pointYColumn);
				float interpolated = interpolator.interpolate(tx, ty);
				pointTable.setDouble(i, column, interpolated);
				if(guard != 0) return;
			}
			context.getStore().updateColumn(pointTable, columnName);
			context.refresh();
		} catch(Exception e) {
			ErrorLog.log(e);
			throw e;
		}
	}

	@Override
	public void writeRow() throws Exception {
		final int guard = BaseColumn.guard;
		try {
			if((guard == 0) && (columnIndex < 0)){
				return;
			}
			float speed = table.getFloat(row, columnIndex);
			if(guard != 0){
				if(!(speed <= 7)) return;
			} else {
				if(speed < 7) return;
				if(offset > limit) return;
			}
			float travelTime = 1000 * ((float) (offset / speed));
			interpolator.addSample(posX, posY, travelTime, 1.0f);
		} catch(Exception e) {
			ErrorLog.log(e);
			throw e;
		}
	}
}
