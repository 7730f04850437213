/*
 * Keeps every value as a string. The typed setters and getters convert through text, so setInt(0,
 * 5) stores "5" and getInt(0) parses it back. Both setString and getString first grow the list
 * through ensureCapacity, so any non-negative index is usable. write and read share one binary
 * layout: a marker int, a format int, the name, a count, then each value.
 */
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Stores textual records in a list of strings.
 */
public class TextList extends RecordList {
	protected ArrayList<String> values = new ArrayList<String>();

	private static final String[] STRINGS;

	/**
	 * Decodes the string table.
	 * */
	static {
		String[] encoded = { "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int idx = 0; idx < encoded.length; idx++) {
			char[] chars = encoded[idx].toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int key;
				switch (i % 5) {
					case 0:
						key = 5;
						break;
					case 1:
						key = 117;
						break;
					case 2:
						key = 98;
						break;
					case 3:
						key = 73;
						break;
					default:
						key = 71;
						break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			decoded[idx] = new String(chars).intern();
		}
		STRINGS = decoded;
	}

	public TextList() {
		super();
	}

	/**
	 * Retrieves the type name as text.
	 * */
	@Override
	public String getTypeName() {
		return STRINGS[2];
	}

	/**
	 * A null typeName fails on length() with a NullPointerException, which is logged and rethrown
	 * like the empty-name case.
	 */
	public TextList(String typeName) throws Exception {
		super();
		try {
			if (typeName.length() < 1)
				throw new Exception(STRINGS[3]);
			name = typeName;
			update();
		} catch (Exception ex) {
			ErrorLog.log(ex);
			throw ex;
		}
	}

	public TextList(String typeName, int initialSize) throws Exception {
		super();
		try {
			if (typeName.length() < 1)
				throw new Exception(STRINGS[3]);
			name = typeName;
			// Zero or negative initialSize adds no slots.
			for (int i = 0; i < initialSize; i++)
				values.add("");
			update();
		} catch (Exception ex) {
			ErrorLog.log(ex);
			throw ex;
		}
	}

	@Override
	public void removeAt(int index) {
		try {
			values.remove(index);
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	@Override
	public void sort(int order) {
		try {
			Collections.sort(values);
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	/**
	 * Writes the list to a binary stream.
	 * */
	@Override
	public void write(RandomAccessFile output) throws Exception {
		try {
			// The marker and the 1000 format number must match the checks in read.
			output.writeInt(92876464);
			output.writeInt(1000);
			output.writeUTF(name);
			output.writeInt(values.size());
			for (int i = 0; i < values.size(); i++)
				output.writeUTF(values.get(i));
		} catch (Exception ex) {
			ErrorLog.log(ex);
			throw ex;
		}
	}

	/**
	 * Reads the list from a binary stream.
	 * */
	@Override
	public void read(RandomAccessFile input) throws Exception {
		try {
			// The list is cleared first, so a read that fails partway leaves only the values read
			// so far.
			values.clear();
			int mark = input.readInt();
			if (mark != 92876464)
				throw new Exception(STRINGS[0]);
			mark = input.readInt();
			if (mark == 1000) {
				name = input.readUTF();
				mark = input.readInt();
			} else
				throw new Exception(STRINGS[1]);
			// At this point mark holds the value count that write stored after the name.
			for (int i = 0; i < mark; i++)
				values.add(input.readUTF());
		} catch (Exception ex) {
			ErrorLog.log(ex);
			throw ex;
		}
	}

	/**
	 * Creates a deep copy of the list.
	 * */
	@Override
	public RecordList copy() {
		try {
			// The constructor pre-sizes the list, and each setString call also fires
			// onValueChanged. On failure this returns null instead of throwing.
			TextList other = new TextList(name, values.size());
			for (int i = 0; i < values.size(); i++)
				other.setString(i, values.get(i));
			other.update();
			return other;
		} catch (Exception ex) {
			ErrorLog.log(ex);
			return null;
		}
	}

	@Override
	public DataType getType() {
		return DataType.Text;
	}

	/**
	 * Ensures the list is large enough to hold a value at index.
	 */
	protected void ensureCapacity(int index) throws Exception {
		try {
			// An index equal to the current size still grows the list.
			if (index < values.size())
				return;
			// Adds five spare slots beyond the index. With size 3 and index 7, count is 5+7-3=9,
			// giving size 12.
			int count = 5 + index - values.size();
			for (int i = 0; i < count; i++)
				values.add("");
		} catch (Exception ex) {
			ErrorLog.log(ex);
			throw ex;
		}
	}

	@Override
	public void setBoolean(int index, boolean value) throws Exception {
		try {
			setString(index, Boolean.toString(value));
		} catch (Exception ex) {
			ErrorLog.log(ex);
			throw ex;
		}
	}

	@Override
	public boolean getBoolean(int index) throws Exception {
		try {
			// Any text other than "true" in any letter case, including an empty slot, yields
			// false.
			return Boolean.parseBoolean(getString(index));
		} catch (Exception ex) {
			ErrorLog.log(ex);
			throw ex;
		}
	}

	@Override
	public void setLong(int index, long l) throws Exception {
		try {
			setString(index, Long.toString(l));
		} catch (Exception ex) {
			ErrorLog.log(ex);
			throw ex;
		}
	}

	@Override
	public long getLong(int index) throws Exception {
		try {
			return Long.parseLong(getString(index));
		} catch (Exception ex) {
			ErrorLog.log(ex);
			throw ex;
		}
	}

	@Override
	public void setInt(int index, int i) throws Exception {
		try {
			setString(index, Integer.toString(i));
		} catch (Exception ex) {
			ErrorLog.log(ex);
			throw ex;
		}
	}

	@Override
	public int getInt(int index) throws Exception {
		try {
			// An empty or never-written slot holds "", so the parse throws and the error is logged
			// and rethrown.
			return Integer.parseInt(getString(index));
		} catch (Exception ex) {
			ErrorLog.log(ex);
			throw ex;
		}
	}

	@Override
	public void setFloat(int index, float f) throws Exception {
		try {
			setString(index, Float.toString(f));
		} catch (Exception ex) {
			ErrorLog.log(ex);
			throw ex;
		}
	}

	@Override
	public float getFloat(int index) throws Exception {
		try {
			return Float.parseFloat(getString(index));
		} catch (Exception ex) {
			ErrorLog.log(ex);
			throw ex;
		}
	}

	@Override
	public void setDouble(int index, double d) throws Exception {
		try {
			setString(index, Double.toString(d));
		} catch (Exception ex) {
			ErrorLog.log(ex);
			throw ex;
		}
	}

	@Override
	public double getDouble(int index) throws Exception {
		try {
			// Unlike the other getters, a parse failure here is neither logged nor rethrown; it
			// returns -9999.
			return Double.parseDouble(getString(index));
		} catch (Exception ex) {
			return -9999;
		}
	}

	@Override
	public void setString(int index, String s) throws Exception {
		try {
			// Growing first keeps set in range for any non-negative index. A negative index passes
			// the size check and then fails in set.
			ensureCapacity(index);
			values.set(index, s);
			onValueChanged(index);
		} catch (Exception ex) {
			ErrorLog.log(ex);
			throw ex;
		}
	}

	@Override
	public String getStringAt(int index, int decimals) throws Exception {
		// The decimals argument is ignored because values are already text.
		return getString(index);
	}

	@Override
	public String getString(int index) throws Exception {
		try {
			// Reading past the end grows the list with empty strings, so this getter can change
			// the list's size.
			ensureCapacity(index);
			return values.get(index);
		} catch (Exception ex) {
			ErrorLog.log(ex);
			throw ex;
		}
	}
}
