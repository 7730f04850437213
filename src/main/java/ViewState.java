/**
 * Holds display settings for one element of a Container2: position, size, labels, type and mode.
 * The constructor starts the element hidden, with Int type, an empty tooltip and the shared
 * default text. It also increments the error log counter whenever DataItem.instanceCount is
 * nonzero.
 */
public class ViewState {
	final Container2 owner;

	public DataType type;
	public String label;
	public String tooltip;
	public int x;
	public int y;
	public int width;
	public int height;
	public boolean visible;
	public String title;
	public int mode;
	public int depth;
	public String text;

	private final static String defaultText;

	static {
		// The default text is built once per class load by XORing each character with a repeating
		// five-value key.
		char[] deason = "".toCharArray();
		int len = deason.length;
		for (int i = 0; len > i; i++) {
			deason[i] = (char) (deason[i] ^ (i % 5 == 0 ? 39 : i % 5 == 1 ? 64 :
					i % 5 == 2 ? 116 : i % 5 == 3 ? 84 : 82));
		}
		defaultText = new String(deason).intern();
	}

	public ViewState(Container2 owner) {
		boolean dbg = DataItem.instanceCount != 0;
		this.owner = owner;
		visible = false;
		text = defaultText;
		tooltip = "";

		type = DataType.Int;
		if (dbg) ErrorLog.counter++;
	}
}
