/**
 * Describes a field of a record layout.
 */
public class FieldDescriptor {
	/**
	 * Ordering index within the parent object.
	 * */
	public int index = 0;
	/**
	 * Stored data type.
	 * */
	public DataType valueType = DataType.Int;
	/**
	 * Text alignment.
	 * */
	public Alignment alignment = Alignment.None;
	/**
	 * Field length.
	 * */
	public int length = 0;
	/**
	 * Field identifier.
	 * */
	public String name = STRINGS[0];
	/**
	 * Field description.
	 * */
	public String description = STRINGS[0];
	/**
	 * Data type used for storage.
	 * */
	public DataType storedType = DataType.Int;
	/**
	 * Precision of the value.
	 * */
	public int precision = 0;
	/**
	 * Data type used for output.
	 * */
	public DataType outputType = DataType.Int;
	/**
	 * Specifies whether a value must be supplied.
	 * */
	public boolean required = false;
	/**
	 * Whether the field is visible. Default true.
	 * */
	public boolean visible = true;
	/**
	 * Scale factor applied to the stored value.
	 * */
	public double scale;
	/**
	 * Optional label.
	 * */
	protected String label = "";
	/**
	 * Descriptive notes.
	 * */
	protected String comment = "";

	private static final String[] STRINGS;

	/**
	 * Decodes the string table.
	 * */
	static {
		String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int idx = 0; idx < encoded.length; idx++) {
			char[] chars = encoded[idx].toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int key;
				switch (i % 5) {
					case 0:
						key = 60;
						break;
					case 1:
						key = 24;
						break;
					case 2:
						key = 86;
						break;
					case 3:
						key = 74;
						break;
					default:
						key = 96;
						break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			decoded[idx] = new String(chars).intern();
		}
		STRINGS = decoded;
	}

	/**
	 * Writes the field as a 40 byte fixed-width record starting at offset.
	 * */
	public void writeFixedRecord(byte[] record, int offset) {
		try {
			for (int i = 0; i < 40; i++)
				record[offset + i] = 0x20;
			String temp = name;
			if (name.equalsIgnoreCase(STRINGS[2])) temp = STRINGS[8];
			if (name.equalsIgnoreCase(STRINGS[13])) temp = STRINGS[3];
			if (name.equalsIgnoreCase(STRINGS[10])) temp = STRINGS[7];
			if (name.equalsIgnoreCase(STRINGS[6])) temp = STRINGS[5];
			byte[] b = temp.getBytes();
			for (int i = 0; i < b.length; i++)
				record[offset + i] = b[i];
			offset += 4;
			record[offset - 1] = 0x20;
			b = description.getBytes();
			for (int i = 0; i < b.length && i < 22; i++)
				record[offset + i] = b[i];
			offset += 22;
			record[offset - 1] = 0x20;
			temp = Integer.toString(index + 1);
			b = temp.getBytes();
			for (int i = 0; i < b.length; i++)
				record[offset + i] = b[i];
			offset += 5;
			if (valueType == DataType.Int) temp = STRINGS[9];
			if (valueType == DataType.Float) temp = STRINGS[4];
			if (valueType == DataType.Short) temp = STRINGS[12];
			if (valueType == DataType.FloatIBM) temp = STRINGS[11];
			b = temp.getBytes();
			for (int i = 0; i < b.length; i++)
				record[offset + i] = b[i];
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public String toString() {
		try {
			return String.format(STRINGS[1], name, description);
		} catch (Exception ex) {
			return STRINGS[0];
		}
	}
}
