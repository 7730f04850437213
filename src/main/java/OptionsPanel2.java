/*
 * Groups the input widgets of an options form: a check box, a three-entry mode combo, an extra
 * Flags input, and minimum and maximum text fields. The constructor builds and fills them. The
 * getters turn their current contents into numbers or strings, logging and returning null when
 * reading the extra input fails.
 */
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

public class OptionsPanel2 {

	public JCheckBox checkBox;

	/**
	 * Mode selector.
	 */
	public JComboBox<String> modeCombo;

	/**
	 * Extra input whose text is returned by getExtraText().
	 */
	public Flags extraInput;

	/**
	 * Minimum value input field.
	 */
	public JTextField minField;

	/**
	 * Maximum value input field.
	 */
	public JTextField maxField;
	
	final PickerState owner;
	private static final String[] strings = decodeStrings();
	public OptionsPanel2(PickerState owner) {
		this.owner = owner;
		 {
			this.checkBox = new JCheckBox(strings[1]);
			this.modeCombo = new JComboBox<String>();
			this.extraInput = new Flags();
			this.minField = new JTextField("");
			this.maxField = new JTextField(strings[2]);
			// The combo's entries come from string slots 3, 4 and 0, in that order, so
			// getSelectedMode must map indexes 0, 1 and 2 back to the same slots.
			modeCombo.addItem(strings[3]);
			modeCombo.addItem(strings[4]);
			modeCombo.addItem(strings[0]);
			modeCombo.setSelectedIndex(0);
		}
	}
	public double getMinValue() {
		// Reads the field through SwingUtils.clampDoubleField with 0 and the range -1e30 to 1e30.
		return SwingUtils.clampDoubleField(minField, 0.0, -1.0E30, 1.0E30);
	}

	/**
	 * Returns the maximum value parsed from the max field.
	 */
	public double getMaxValue() {
		return SwingUtils.clampDoubleField(maxField, 0.0, -1.0E30, 1.0E30);
	}

	/**
	 * Returns the text from the extra input field.
	 */
	public String getExtraText() {
		try {
			return extraInput.getSelected();
		} catch (Exception e) {
			ErrorLog.log(e);
		}
		return null;
	}

	/**
	 * Returns the currently selected mode string.
	 */
	public String getSelectedMode() {
		// Index 0 maps to slot 3 and index 1 to slot 4; any other index, including -1 when nothing
		// is selected, falls through to slot 0.
		int idx = modeCombo.getSelectedIndex();
		if (!DebugFlags.enabled) {
			if (idx == 0) return strings[3];
			idx = modeCombo.getSelectedIndex();
		}
		if (idx == 1)
			return strings[4];
		return strings[0];
	}

	/**
	 * Decodes the XOR-obfuscated string table.
	 */
	private static String[] decodeStrings() {
		// Fills slots 0 through 4 in order, advancing by the t counter, and returns after slot 4.
		// Each character is XORed with a key from a five-entry cycle picked by its position modulo
		// 5.
		String[] slots = new String[5];
		int slot = 0;
		String part = "";
		int t = -1;
		while (true) {
			char[] buf = part.toCharArray();
			for (int b = 0; b < buf.length; b++) {
				int key;
				switch (b % 5) {
				case 0: key = 6; break;
				case 1: key = 66; break;
				case 2: key = 47; break;
				case 3: key = 93; break;
				default: key = 82; break;
				}
				buf[b] = (char) (buf[b] ^ key);
			}
			slots[slot] = new String(buf).intern();
			switch (t) {
			case 0:
				slot = 2; t = 1; part = ""; continue;
			case 1:
				slot = 3; t = 2; part = ""; continue;
			case 2:
				slot = 4; t = 3; part = ""; continue;
			case 3:
				return slots;
			default:
				slot = 1; t = 0; part = ""; continue;
			}
		}
	}
}
