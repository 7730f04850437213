public class ColumnMapping extends BaseColumn {

	protected int columnIndex;
	protected Buffer interpolator;
	protected String columnName;
	protected double limit;

	public ColumnMapping(RecordTable recordTable, String attr, String name, double limit, double decay, Buffer lut) throws Exception {
		final int guard = BaseColumn.guard;
		try {
			if((guard == 0) && (recordTable.hasColumn(attr))){
				columnIndex = recordTable.getColumnIndex(attr);
			} else {
				columnIndex = -999;
			}
			columnName = name;
			interpolator = lut;
			interpolator.initialize();
			this.limit = limit;
		} catch(Exception e) {
			ErrorLog.log(e);
			throw e;
		}
	}

	@Override
	public void compute() throws Exception {
		final int guard = BaseColumn.guard;
		try {
			this.interpolator.configure(3);
			int column = indexMath.addColumn(columnName, ColumnType.Double);
			rows: {
				for(int i = 0; i < indexMath.getRowCount(); ++i) {
					double tx = indexMath.getDouble(i, indexXColumn);
					double ty = indexMath.getDouble(i, indexYColumn);
					float interpolated = interpolator.interpolate(tx, ty);
					indexMath.setValue(i, column, (double) interpolated);
					if(guard != 0) break rows;
				}
				context.getDataStore().updateColumn(indexMath, columnName);
				column = pointTable.addColumn(columnName, ColumnType.Double);
			}
			for(int i = 0; i < pointTable.getRowCount(); ++i) {
				double tx = pointTable.getDouble(i, pointXColumn);
				double ty = pointTable.getDouble(i, pointYColumn);
				float interpolated = interpolator.interpolate(tx, ty);
				pointTable.setValue(i, column, (double) interpolated);
				if(guard != 0) return;
			}
			context.getDataStore().updateColumn(pointTable, columnName);
			context.refresh();
		} catch(Exception e) {
			ErrorLog.log(e);
			throw e;
		}
	}

	@Override
	public void apply() throws Exception {
		final int guard = BaseColumn.guard;
		try {
			if((guard == 0) && (columnIndex < 0)){
				return;
			}
			float speed = records.getFloat(recordRow, columnIndex);
			if(guard != 0){
				if(!(speed <= 7)) return;
			} else {
				if(speed < 7) return;
				if(distance > limit) return;
			}
			float batteryEstimate = 1000 * ((float) (distance / speed));
			interpolator.addSample(positionX, positionY, batteryEstimate, 1.0f);
		} catch(Exception e) {
			ErrorLog.log(e);
			throw e;
		}
	}
}
