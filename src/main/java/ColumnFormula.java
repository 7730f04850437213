/**
 * Collects per-row values from a source table column into a formula buffer, then writes
 * interpolated results as a new Double column into two tables. writeRow adds one sample per row
 * when the current level passes a threshold test, flushRow fits the buffer, and recalculate
 * evaluates formula.interpolate at each row's coordinates, saves both tables to the context store
 * and refreshes the context. The shared static BaseColumn.mode changes the column lookup, the
 * threshold test and whether recalculate stops after the first row.
 */
public class ColumnFormula extends BaseColumn {
   protected double threshold;
   protected String fieldName;
   protected Buffer formula;
   protected int columnIndex;

   public ColumnFormula(RecordTable table, String valueColumnName, String newColumnName, double threshold, double newColumnMinimum, Buffer buffer) throws Exception {
      try {
         if (BaseColumn.mode == 0 && table.hasColumn(valueColumnName)) {
            columnIndex = table.getColumnIndex(valueColumnName);
         } else {
            // -999 marks a missing source column, and writeRow then returns early in mode 0.
            columnIndex = -999;
         }
         fieldName = newColumnName;
         formula = buffer;
         formula.reset();
         this.threshold = threshold;
      } catch (Exception e) {
         // Errors are logged and then rethrown, so callers still see the failure.
         ErrorLog.report(e);
         throw e;
      }
   }

   public Buffer getFormula() {
      return formula;
   }

   @Override
   public void flushRow() throws Exception {
      try {
         formula.fit(3);
      } catch (Exception e) {
         ErrorLog.report(e);
         throw e;
      }
   }

   public void recalculate() throws Exception {
      int hybridFlag = BaseColumn.mode;
      try {
            int outputColumn = indexMath.addColumn(fieldName, ColumnType.Double);
            boolean stopped = false;
            for (int index = 0; index < indexMath.getRowCount(); index++) {
               double x = indexMath.getDouble(index, indexXColumn);
               double y = indexMath.getDouble(index, indexYColumn);
               double result = formula.interpolate(x, y);
               indexMath.setDouble(index, outputColumn, result);
               // In a nonzero mode only the first row is filled, and the store update and
               // point-column creation below are skipped.
               if (hybridFlag != 0) { stopped = true; break; }
            }
            if (!stopped) {
               // The index table is stored before the point table gets its column, so it stays
               // saved even if the second loop throws.
               context.getStore().updateColumn(indexMath, fieldName);
               outputColumn = pointTable.addColumn(fieldName, ColumnType.Double);
            }
            for (int index = 0; index < pointTable.getRowCount(); index++) {
               double x = pointTable.getDouble(index, pointXColumn);
               double y = pointTable.getDouble(index, pointYColumn);
               double result = formula.interpolate(x, y);
               pointTable.setDouble(index, outputColumn, result);
               if (hybridFlag != 0) return;
            }
            context.getStore().updateColumn(pointTable, fieldName);
            context.refresh();
      } catch (Exception e) {
         ErrorLog.report(e);
         throw e;
      }
   }

   @Override
   public void writeRow() throws Exception {
      int hybridFlag = BaseColumn.mode;
      try {
         if (hybridFlag == 0 && columnIndex < 0)
            return;
         float value = table.getFloat(row, columnIndex);
         if (hybridFlag == 0) {
            // Mode 0 accepts levels up to and including the threshold, and only for non-negative
            // values. Other modes accept levels at or above it, and a NaN level fails. With
            // threshold 5, a level of 6 is rejected in mode 0 but accepted otherwise, and a level
            // of 5 passes both.
            if (level > threshold || value < 0)
               return;
         } else if (!(level >= threshold)) {
            return;
         }
         formula.addSample(posX, posY, value, 1.f);
      } catch (Exception e) {
         ErrorLog.report(e);
         throw e;
      }
   }
}
