/*
 * A combo box of three labels whose positions map one-to-one onto MissingPolicy constants.
 */
import javax.swing.JComboBox;

public class UnitsComboBox extends JComboBox<String> {
	final Project owner;
	private static final String[] labels;

	public UnitsComboBox(Project owner) {
		this.owner = owner;
		addItem(labels[0]);
		addItem(labels[1]);
		addItem(labels[2]);
	}

	/**
	 * The selected position is used as a MissingPolicy ordinal, so the three items must be added
	 * in the same order as the enum constants.
	 */
	public MissingPolicy getSelectedUnit() {
		return MissingPolicy.values()[getSelectedIndex()];
	}
	static {
		// Fills labels at class load by XORing each character with one of five keys chosen by
		// position mod 5.
		String[] encoded = { "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				int key;
				switch (pos % 5) {
					case 0:
						key = 1;
						break;
					case 1:
						key = 63;
						break;
					case 2:
						key = 117;
						break;
					case 3:
						key = 99;
						break;
					default:
						key = 112;
						break;
				}
				chars[pos] = (char) (chars[pos] ^ key);
			}
			decoded[index] = new String(chars).intern();
		}
		labels = decoded;
	}
}
