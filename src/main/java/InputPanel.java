/*
 * Holds the input controls tied to a Project3 owner: a check box and a name field labelled from a
 * decoded string table, a value field that starts at "0", and a fresh Flags object.
 */
import javax.swing.JCheckBox;
import javax.swing.JTextField;

public class InputPanel {
	public JCheckBox checkBox;
	public Flags settings;
	public JTextField valueField, nameField;

	final Project3 owner;

	protected InputPanel(Project3 project) {
		owner = project;
		// The static block has filled both table entries before any constructor runs, so indexes 0
		// and 1 are safe here.
		checkBox = new JCheckBox(strings[1]);
		settings = new Flags();
		valueField = new JTextField("0");
		nameField = new JTextField(strings[0]);
	}

	/**
	 * Filled once by the static block. Each entry is XOR-decoded with a five-position repeating
	 * key, and the state variable drives the loop through slot 0 and then slot 1 before the array
	 * is published.
	 */
	private static final String[] strings;
	static {
		String[] decoded = new String[2];
		int index = 0;
		String encoded = "";
		{
			int state = -1;
			while (true) {
				// XOR decode of the current entry
				char[] chars = encoded.toCharArray();
				for (int pos = 0; pos < chars.length; pos++) {
					switch (pos % 5) {
						case 0:
							chars[pos] ^= 71;
							break;
						case 1:
							chars[pos] ^= 92;
							break;
						case 2:
							chars[pos] ^= 50;
							break;
						case 3:
							chars[pos] ^= 23;
							break;
						default:
							chars[pos] ^= 60;
							break;
					}
				}
				String value = new String(chars).intern();
				switch (state) {
					default:
						decoded[index] = value;
						index = 1;
						encoded = "";
						state = 0;
						continue;
					case 0:
						decoded[index] = value;
						strings = decoded;
						break;
				}
				break;
			}
		}
	}
}
