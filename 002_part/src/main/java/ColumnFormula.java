public class ColumnFormula extends BaseColumn {
   protected double threshold;
   protected String fieldName;
   protected Buffer formula;
   protected int columnIndex;

   public ColumnFormula(RecordTable table, String fieldName1, String newColumnName, double newColumnValue, double newColumnMinimum, Buffer columnFormula) throws Exception {
      try {
         if (BaseColumn.mode == 0 && table.hasColumn(fieldName1)) {
            columnIndex = table.indexOf(fieldName1);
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
   public void setUp() throws Exception {
      try {
         formula.setState(3);
      } catch (Exception ignoredException) {
         ErrorLog.report(ignoredException);
         throw ignoredException;
      }
   }

   public void recalculate() throws Exception {
      int hybridFlag = BaseColumn.mode;
      try {
            int columnIndex2 = primaryTable.addColumn(fieldName, ColumnType.Double);
            boolean stopped = false;
            for (int index = 0; index < primaryTable.rowCount(); index++) {
               double param1 = primaryTable.getDouble(index, primaryXColumn);
               double param2 = primaryTable.getDouble(index, primaryYColumn);
               double result = formula.evaluate(param1, param2);
               primaryTable.setDouble(index, columnIndex2, result);
               if (hybridFlag != 0) { stopped = true; break; }
            }
            if (!stopped) {
               model.getIndex().update(primaryTable, fieldName);
               columnIndex2 = secondaryTable.addColumn(fieldName, ColumnType.Double);
            }
            for (int index = 0; index < secondaryTable.rowCount(); index++) {
               double param3 = secondaryTable.getDouble(index, secondaryXColumn);
               double param4 = secondaryTable.getDouble(index, secondaryYColumn);
               double result = formula.evaluate(param3, param4);
               secondaryTable.setDouble(index, columnIndex2, result);
               if (hybridFlag != 0) return;
            }
            model.getIndex().update(secondaryTable, fieldName);
            model.refresh();
      } catch (Exception ignoredException) {
         ErrorLog.report(ignoredException);
         throw ignoredException;
      }
   }

   @Override
   public void process() throws Exception {
      int hybridFlag = BaseColumn.mode;
      try {
         if (hybridFlag == 0 && columnIndex < 0)
            return;
         float value = source.getValue(currentRow, columnIndex);
         if (hybridFlag == 0) {
            if (level > threshold || value < 0)
               return;
         } else if (!(level >= threshold)) {
            return;
         }
         formula.accumulate(posX, posY, value, 1.f);
      } catch (Exception ignoredException) {
         ErrorLog.report(ignoredException);
         throw ignoredException;
      }
   }
}
