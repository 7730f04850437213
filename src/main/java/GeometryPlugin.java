/**
 * A detail tab pane bound to the application's project store under the Geometry category, whose
 * key, description and title come from a static string table and which always reports itself
 * editable. The constructor passes strings[2] as the title, so the table must be filled before any
 * instance exists, and Java's class initialization order ensures that. getTitle returns that same
 * entry, so the title given to the superclass and the one reported later agree.
 */
public class GeometryPlugin extends DetailTabbedPane implements Chartable {

	public GeometryPlugin() {
		super(AppContext.getInstance().getProjectStore(), strings[2],
				Category2.Geometry);
	}

	@Override
	public String getDescription() {
		return strings[1];
	}

	@Override
	public String getTitle() {
		return strings[2];
	}

	@Override
	public boolean isEditable() {
		return true;
	}

	@Override
	public String getKey() {
		return strings[0];
	}

	private static final String[] strings;
	// decodes the obfuscated string table
	static {
		String[] strs = new String[3];
		String[] xyzzy = strs;
		int indx = 0;
		String buf = "";
		int mode = -1;
		while (true) {
			int pos = mode;
			char[] chars = buf.toCharArray();
			int len = chars.length;
			for (int i = 0; i < len; i++) {
				int key;
				// The XOR key repeats with period five, so characters 0 and 5 of a string share
				// key 57.
				switch (i % 5) {
				case 0:
					key = 57;
					break;
				case 1:
					key = 40;
					break;
				case 2:
					key = 50;
					break;
				case 3:
					key = 90;
					break;
				default:
					key = 57;
					break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			buf = new String(chars);
			buf = buf.intern();
			// The mode value sets the fill order: slot 0 first, then 1, then 2, and only then is
			// the array published to strings.
			switch (pos) {
			case 0:
				xyzzy[indx] = buf;
				xyzzy = strs;
				indx = 2;
				buf = "";
				mode = 1;
				continue;
			case 1:
				xyzzy[indx] = buf;
				strings = strs;
				break;
			default:
				xyzzy[indx] = buf;
				xyzzy = strs;
				indx = 1;
				buf = "";
				mode = 0;
				continue;
			}
			break;
		}
	}
}
