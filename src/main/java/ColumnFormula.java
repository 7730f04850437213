public class ColumnFormula extends BaseColumn {
   protected double threshold;
   protected String fieldName;
   protected Buffer formula;
   protected int columnIndex;

   public ColumnFormula(RecordTable table, String fieldName1, String newColumnName, double newColumnValue, double newColumnMinimum, Buffer columnFormula) throws Exception {
      try {
         if (BaseColumn.mode == 0 && table.hasColumn(fieldName1)) {
            columnIndex = table.getColumnIndex(fieldName1);
         } else {
            columnIndex = -999;
         }
         fieldName = newColumnName;
         formula = columnFormula;
         formula.reset();
         threshold = newColumnValue;
      } catch (Exception ignoredException) {
         ErrorLog.report(ignoredException);
         throw ignoredException;
      }
   }

   public Buffer getFormula() {
      return formula;
   }

   @Override
   public void flushRow() throws Exception {
      try {
         formula.fit(3);
      } catch (Exception ignoredException) {
         ErrorLog.report(ignoredException);
         throw ignoredException;
      }
   }

   public void recalculate() throws Exception {
      int hybridFlag = BaseColumn.mode;
      try {
            int columnIndex2 = indexMath.addColumn(fieldName, ColumnType.Double);
            boolean stopped = false;
            for (int index = 0; index < indexMath.getRowCount(); index++) {
               double param1 = indexMath.getDouble(index, indexXColumn);
               double param2 = indexMath.getDouble(index, indexYColumn);
               double result = formula.interpolate(param1, param2);
               indexMath.setDouble(index, columnIndex2, result);
               if (hybridFlag != 0) { stopped = true; break; }
            }
            if (!stopped) {
               context.getStore().updateColumn(indexMath, fieldName);
               columnIndex2 = pointTable.addColumn(fieldName, ColumnType.Double);
            }
            for (int index = 0; index < pointTable.getRowCount(); index++) {
               double param3 = pointTable.getDouble(index, pointXColumn);
               double param4 = pointTable.getDouble(index, pointYColumn);
               double result = formula.interpolate(param3, param4);
               pointTable.setDouble(index, columnIndex2, result);
               if (hybridFlag != 0) return;
            }
            context.getStore().updateColumn(pointTable, fieldName);
            context.refresh();
      } catch (Exception ignoredException) {
         ErrorLog.report(ignoredException);
         throw ignoredException;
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
            if (level > threshold || value < 0)
               return;
         } else if (!(level >= threshold)) {
            return;
         }
         formula.addSample(posX, posY, value, 1.f);
      } catch (Exception ignoredException) {
         ErrorLog.report(ignoredException);
         throw ignoredException;
      }
   }
}
