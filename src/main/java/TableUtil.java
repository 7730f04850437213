import java.util.ArrayList;

/** Readies a table for storing. */
public class TableUtil {
	/** Drops the rows that hold no value at all. */
	public static void prepare(DataTable table) {
		// Runs from the last row down, so removing a row never shifts rows still to be checked.
		for (int row = table.getRowCount() - 1; row >= 0; row--) {
			int c = 0;
			while (c < table.getColumnCount() && table.isMissing(row, c)) c++;
			// Any cell with a value keeps the row.
			if (c < table.getColumnCount()) continue;
			for (ArrayList<Object> cells : table.columns) cells.remove(row);
			table.rowCount--;
		}
	}
}
