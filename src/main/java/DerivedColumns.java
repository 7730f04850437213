/**
 * Adds two double columns to a table and fills each row with a larger and a smaller value computed
 * from four existing columns, then tells the table registry that both columns changed. updateAll
 * runs this on the main table and then the auxiliary table from AppContext. Any exception is
 * passed to ErrorLog instead of propagating. The names of the two new columns come from the
 * strings array, which the static initializer fills before any method can run.
 */
public class DerivedColumns {
   private static final String[] strings;

   public static void updateAll() {
      try {
         // Both calls share one try block, so if the main table throws, the auxiliary table is not
         // processed.
         update(AppContext.getInstance().getMainTable());
         update(AppContext.getInstance().getAuxiliaryTable());
      } catch (Exception e) {
         ErrorLog.report(e);
      }

   }

   public static void update(DataTable table) {
      int flags = Flags.mode;
      try {
         // Column indexes are looked up once, before the loop, and reused for every row.
         int offsetColumn = table.getColumnIndex(ColumnNames.offsetColumn(1));
         int rangeLowColumn = table.getColumnIndex(ColumnNames.rangeColumn(0));
         int rangeHighColumn = table.getColumnIndex(ColumnNames.rangeColumn(1));
         int scaleColumn = table.getColumnIndex(ColumnNames.scaleColumn(1));
         int upperColumn = table.addColumn(strings[0], ColumnType.Double);
         int lowerColumn = table.addColumn(strings[1], ColumnType.Double);

         for (int row = 0; row < table.getRowCount(); ++row) {
            double rangeLow = table.getDouble(row, rangeLowColumn);
            double rangeHigh = table.getDouble(row, rangeHighColumn);
            // The low value is clamped to between 0.1 and 0.99 times the high value, so rangeHigh
            // squared minus clamped squared stays positive when rangeHigh is positive; e.g.
            // rangeHigh 10 and rangeLow 0.5 give max(1.0, 0.5) = 1.0, then min(9.9, 1.0) = 1.0.
            double clamped = Math.min(0.99D * rangeHigh, Math.max(0.1D * rangeHigh, rangeLow));
            double scaleRaw = table.getDouble(row, scaleColumn);
            double offset = table.getDouble(row, offsetColumn);
            // Scale is floored at 1.
            double scale = Math.max(1.0D, scaleRaw);
            double base = 0.001D * scale * (rangeHigh * clamped) / Math.sqrt(rangeHigh * rangeHigh - clamped * clamped);
            // Offset raises the scale for one result and lowers it for the other; each is floored
            // at 0.001, so the square roots below keep a nonzero term whenever rangeHigh is
            // nonzero.
            double upperScale = Math.max(0.001D, 0.001D * (scale + offset));
            double lowerScale = Math.max(0.001D, 0.001D * (scale - offset));
            double upperResult = base * rangeHigh / Math.sqrt(base * base + upperScale * upperScale * rangeHigh * rangeHigh);
            double lowerResult = base * rangeHigh / Math.sqrt(base * base + lowerScale * lowerScale * rangeHigh * rangeHigh);
            // The two results are ordered by value, not by which scale produced them, so the first
            // new column always holds the larger and the second the smaller.
            double maxResult = Math.max(upperResult, lowerResult);
            double minResult = Math.min(upperResult, lowerResult);
            table.setDouble(row, upperColumn, maxResult);
            table.setDouble(row, lowerColumn, minResult);
            if (flags != 0) {
               return;
            }
         }

         // The registry is told about both columns only after the loop has written every row.
         AppContext.getInstance().getTableRegistry().update(table, strings[0]);
         AppContext.getInstance().getTableRegistry().update(table, strings[1]);
      } catch (Exception e) {
         ErrorLog.report(e);
      }

   }

   // Decodes the string table
   static {
      // The loop runs twice: the first pass, with state -1, stores into slot 0 and then moves to
      // slot 1 with state 0; the second pass stores slot 1 and exits.
      String[] decoded = new String[2];
      String[] target = decoded;
      int index = 0;
      String encoded = "";
      int state = -1;

      while (true) {
         int current = state;
         char[] chars = encoded.toCharArray();

         for (int pos = 0; pos < chars.length; ++pos) {
            int key;
            switch (pos % 5) {
            case 0:
               key = 81;
               break;
            case 1:
               key = 16;
               break;
            case 2:
               key = 106;
               break;
            case 3:
               key = 60;
               break;
            default:
               key = 49;
            }

            // Each character is XORed with one of five keys chosen by its position modulo 5.
            chars[pos] = (char) (chars[pos] ^ key);
         }

         String value = new String(chars).intern();
         target[index] = value;
         if (current == 0) {
            break;
         }

         target = decoded;
         index = 1;
         encoded = "";
         state = 0;
      }

      strings = decoded;
   }
}
