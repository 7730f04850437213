public class ThresholdTask extends BaseColumn {
    protected ChartSeries series;
    protected float tolerance;
    protected String key;

    public ThresholdTask(String columnKey, float tolerance, ChartSeries series) {
        try {
            this.series = series;
            this.tolerance = Math.max(tolerance, 5);
            this.key = columnKey;
        } catch (Exception e) {
            ErrorLog.report(e);
        }
    }

    protected int cachedIndex = -9999;

    @Override
    public void update() throws Exception {
        try {
            if (this.cachedIndex > 1000) return;
            if (this.cachedIndex < 0) {
                // a missing column gets an index past the handled range, so it is skipped from now on
                this.cachedIndex = this.data.hasColumn(this.key) ? this.data.columnIndex(this.key) : 100000;
            }
            if (this.cachedIndex > 1000) return;

            float shiftY = this.series.valueAt(posX, posY, (float) offset, true);

            float mMinimum = shiftY - tolerance;
            float mMaximum = shiftY + tolerance;

            float dValue = this.data.getFloat(row, this.cachedIndex);
            if (dValue < mMinimum || dValue > mMaximum) {
                this.data.setFloat(row, this.cachedIndex, -9999);
            }
        } catch (Exception e) {
            ErrorLog.report(e);
        }
    }

    @Override
    public void finish() throws Exception {
    }
}
