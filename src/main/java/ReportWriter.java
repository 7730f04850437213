/*
 * Writes one formatted text line per table row to a BufferedWriter for a single named float
 * column. writeRow reads the cell and can replace an invalid or low reading with -9999. It then
 * formats either a coordinate line or an index-and-value line; the second resolves its lookup
 * columns once and caches them. The format strings come from the static table built when the class
 * loads.
 */
import java.io.BufferedWriter;

public class ReportWriter extends BaseColumn {
	protected int columnIndex;
	protected BufferedWriter writer;
	protected boolean excludeLow;
	protected boolean writeFooter;
	protected boolean writeHeader;

	public ReportWriter(Sheet parent, RecordTable source, BufferedWriter target, String columnName, boolean excludeLow, boolean includeHeader, boolean includeFooter) {
		try {
			this.writeHeader = includeHeader;
			this.writeFooter = includeFooter;
			this.excludeLow = excludeLow;
			this.sheet = parent;
			this.writer = target;
			// Resolved by name from the source table; writeRow later reads this index from the
			// inherited table field.
			this.columnIndex = source.getColumnIndex(columnName);
		} catch (Exception exc) {
			ErrorLog.log(exc);
		}
	}

	@Override
	public void flushRow() throws Exception {
	}

	@Override
	public void writeRow() throws Exception {
		int flag = BaseColumn.flag;
		try {
			float value = this.table.getFloat(this.row, this.columnIndex);
			boolean lowMatch = invalid;
			// With flag 0, the sentinel applies only when the cell is invalid or low and
			// excludeLow is set; otherwise only the invalid bit decides.
			if (flag == 0) {
				if (!lowMatch) {
					lowMatch = low;
				}
				if (lowMatch) {
					lowMatch = this.excludeLow;
				}
			}
			if (lowMatch) {
				value = -9999.0f;
			}
			String string = "";
			boolean writeValues = this.writeHeader;
			if (flag == 0) {
				if (this.writeHeader) {
					string = String.format(strings[3], Integer.valueOf((int) x1), Integer.valueOf((int) y1),
							Integer.valueOf((int) x2), Integer.valueOf((int) y2), Float.valueOf(value));
				}
				// If both header and footer are set, the footer format below overwrites the header
				// text, so each call still writes exactly one line.
				writeValues = this.writeFooter;
			}
			if (writeValues) {
				int column = this.cachedColumn;
				if (flag == 0) {
					// The -9999 start values mean the columns are not yet looked up; each index is
					// resolved on first use and reused for later rows.
					if (column < 0) {
						this.cachedColumn = indexMath.getColumnIndex(strings[0]);
					}
					if (this.cachedTableColumn < 0) {
						this.cachedTableColumn = this.table.getColumnIndex(strings[2]);
					}
					column = indexMath.getInt(position, this.cachedColumn);
				}
				int cellValue = this.table.getInt(this.row, this.cachedTableColumn);
				string = String.format(strings[1], Integer.valueOf(column), Integer.valueOf(cellValue), Float.valueOf(value));
			}
			this.writer.write(string);
			this.writer.newLine();
		} catch (Exception exc) {
			ErrorLog.log(exc);
			// Logged and rethrown so the caller can stop writing after an I/O or lookup failure.
			throw exc;
		}
	}

	protected int cachedColumn = -9999;
	protected int cachedTableColumn = -9999;
	private static final String[] strings;

	static {
		// Fills the four slots in order 0 to 3. Each pass XORs a literal with a five-value key
		// that repeats by character position, interns it, stores it and steps the state; after
		// slot 3 the array is published.
		String[] decoded = new String[4];
		String[] in = decoded;
		int idx = 0;
		String lastLit = "";
		int state = -1;
		String[] storeTarget = in;
		int sp = idx;
		decode:
		while (true) {
			int st = state;
			String cur = lastLit;
			char[] chars = cur.toCharArray();
			int clen = chars.length;
			int i = 0;
			while (clen > i) {
				char[] cb = chars;
				int cj = i;
				char c = cb[cj];
				int key;
				switch (i % 5) {
				case 0: key = 115; break;
				case 1: key = 6; break;
				case 2: key = 45; break;
				case 3: key = 12; break;
				default: key = 30; break;
				}
				cb[cj] = (char)(c ^ key);
				i++;
			}
			String interned = new String(chars).intern();
			String literal = interned;
			switch (st) {
			case 0:
				storeTarget[sp] = literal;
				in = decoded;
				idx = 2;
				lastLit = "";
				state = 1;
				break;
			case 1:
				storeTarget[sp] = literal;
				in = decoded;
				idx = 3;
				lastLit = "";
				state = 2;
				break;
			case 2:
				storeTarget[sp] = literal;
				strings = decoded;
				break decode;
			default:
				storeTarget[sp] = literal;
				in = decoded;
				idx = 1;
				lastLit = "";
				state = 0;
				break;
			}
			storeTarget = in;
			sp = idx;
			continue;
		}
	}
}
