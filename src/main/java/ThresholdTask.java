/**
 * Rejects values in one column that lie too far from a trend curve: for each row, writeRow asks
 * the chart series for the expected value at the row's position and offset, and writes -9999 when
 * the stored value lies more than tolerance away from it. The column index is looked up on the
 * first row and kept for the rest.
 */
public class ThresholdTask extends BaseColumn {
    protected ChartSeries series;
    protected float tolerance;
    protected String key;

    public ThresholdTask(String columnKey, float tolerance, ChartSeries series) {
        try {
            this.series = series;
            // The tolerance is never below 5, so a requested 2 becomes 5.
            this.tolerance = Math.max(tolerance, 5);
            this.key = columnKey;
        } catch (Exception e) {
            ErrorLog.report(e);
        }
    }

    /**
     * A negative value means the column has not been looked up yet.
     */
    protected int cachedIndex = -9999;

    @Override
    public void writeRow() throws Exception {
        try {
            if (this.cachedIndex > 1000) return;
            // The lookup runs only once, because afterwards the index is either a real column or
            // 100000.
            if (this.cachedIndex < 0) {
                // a missing column gets an index past the handled range, so it is skipped from now on
                this.cachedIndex = this.table.hasColumn(this.key) ? this.table.getColumnIndex(this.key) : 100000;
            }
            if (this.cachedIndex > 1000) return;

            float shiftY = this.series.valueAt(posX, posY, (float) offset, true);

            // With an expected value of 120 and tolerance 10, values from 110 to 130 are kept and
            // 135 becomes -9999.
            float minimum = shiftY - tolerance;
            float maximum = shiftY + tolerance;

            float value = this.table.getFloat(row, this.cachedIndex);
            if (value < minimum || value > maximum) {
                // The -9999 marker is not positive, so passes that keep only positive values, as
                // MoveoutTrendTask does, skip the row.
                this.table.setFloat(row, this.cachedIndex, -9999);
            }
        } catch (Exception e) {
            ErrorLog.report(e);
        }
    }

    @Override
    public void flushRow() throws Exception {
    }
}
