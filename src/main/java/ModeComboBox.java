/*
 * A string combo box with three fixed items, whose selected index maps straight onto MissingPolicy
 * constants by ordinal.
 */
import javax.swing.JComboBox;

public class ModeComboBox extends JComboBox<String> {
	
	public MissingPolicy getSelectedMode() {
		// The item order must match MissingPolicy's declaration order; with no selection the index
		// is -1 and the array lookup throws.
		return MissingPolicy.values()[getSelectedIndex()];
	}

	final BuildFlags2 owner;
	
	public ModeComboBox(BuildFlags2 owner) {
		super();
		this.owner = owner;
		addItem(items[0]);
		addItem(items[1]);
		addItem(items[2]);
	}

	// XOR-decodes a stored string
	private static String decode(String s) {
		char[] cs = s.toCharArray();
		for(int i=0; i<cs.length; i++) {
			int key;
			switch(i % 5) {
				case 0: key = 82; break;
				case 1: key = 31; break;
				case 2: key = 121; break;
				case 3: key = 32; break;
				default: key = 98; break;
			}
			cs[i] = (char)(cs[i] ^ key);
		}
		return new String(cs).intern();
	}
	
	private static final String[] items = { decode(""), decode(""), decode("")};
}
