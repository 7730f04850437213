/*
 * Builds a titled panel for entering a numeric range: a check box on the top row, then a labelled
 * minimum field and a labelled maximum field. One ButtonOwner binds all three controls, so load
 * and reset act on them together. An action from any of the controls is passed on to the
 * ChangeNotifier's listeners, except while setRange is writing, which it marks with the updating
 * flag. Callers read the bounds as doubles clamped by SwingUtils.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class IntervalInputPanel extends BasePanel implements ActionListener {
	public ChangeNotifier getModel() {
		return model;
	}

	protected ChangeNotifier model = new ChangeNotifier();
	protected JCheckBox checkBox;
	protected JTextField minField = new JTextField(""), maxField = new JTextField(strings[0]);
	protected ButtonOwner grid = new ButtonOwner();
	/**
	 * While this is true, actionPerformed sends nothing to listeners.
	 */
	protected boolean updating = false;

	/**
	 * Constructs a new interface panel
	 */
	public IntervalInputPanel(String title, String measure) {
		super(0, title);
		try {
			checkBox = new JCheckBox(measure);
			checkBox.setSelected(false);
			checkBox.addActionListener(this);
			// Range inputs
			int y = 0;
			// Row 0 holds the check box, and y then moves down one row for each label and field
			// pair.
			placeComponent(checkBox, y, 0, 1.0, 2.0, 1, 2);
			y++;
			JLabel l = new JLabel(strings[4]);
			placeComponent(l, y, 0, 1.0, 0.0);
			minField.addActionListener(this);
			placeComponent(minField, y, 1, 1.0, 10);
			y++;
			l = new JLabel(strings[1]);
			placeComponent(l, y, 0, 1.0, 0.0);
			maxField.addActionListener(this);
			placeComponent(maxField, y, 1, 1.0, 10);
			y++;
			// Initialize applier
			grid.bindCheckBox(strings[3], checkBox, false);
			grid.bindField(strings[4], minField, strings[2]);
			grid.bindField(strings[1], maxField, strings[5]);
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	public void load(Attributes config, String prefix) {
		try {
			// The binder gets only the sub-section under prefix, not the whole configuration.
			grid.load(config.section(prefix));
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	public void reset() {
		try {
			grid.reset();
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	public void setRange(double min, double max) {
		try {
			updating = true;
			// Both bounds are formatted against the width of the range. For example, min 2 and max
			// 5 pass a width of 3 to each call, and swapped arguments give the same width through
			// Math.abs.
			minField.setText(TimeFormat.format(min, Math.abs(max - min), true));
			maxField.setText(TimeFormat.format(max, Math.abs(max - min), true));
			checkBox.setSelected(true);
			updating = false;
		} catch (Exception e) {
			ErrorLog.log(e);
		}
		// Cleared again after the try, so an exception thrown while formatting cannot leave the
		// flag set and silence actionPerformed for good.
		updating = false;
	}

	/**
	 * Formats the bounds exactly as setRange does, but leaves the check box and the updating flag
	 * untouched.
	 */
	public void setRangeText(double min, double max) {
		try {
			minField.setText(TimeFormat.format(min, Math.abs(max - min), true));
			maxField.setText(TimeFormat.format(max, Math.abs(max - min), true));
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	public double getMinValue() {
		// SwingUtils limits the result to the range -1e20 to 1e20.
		return SwingUtils.clampDoubleField(minField, 0, -1e20, 1e20);
	}

	public double getMaxValue() {
		return SwingUtils.clampDoubleField(maxField, 0, -1e20, 1e20);
	}

	public boolean isChecked() {
		return checkBox.isSelected();
	}

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		try {
			// Listeners get this panel as the source and a null second argument.
			if (!updating)
				model.notifyListeners(this, null);
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	/**
	 * Six entries, filled by the static block. Its switch lists the cases out of order, but the
	 * state runs -1, 0, 1, 2, 3, 4, so slots 0 to 5 are filled in order before the array is
	 * published.
	 */
	private static final String[] strings;
	static {
		String[] decoded = new String[6];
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
							chars[pos] ^= 65;
							break;
						case 1:
							chars[pos] ^= 35;
							break;
						case 2:
							chars[pos] ^= 41;
							break;
						case 3:
							chars[pos] ^= 122;
							break;
						default:
							chars[pos] ^= 81;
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
					case 1:
						decoded[index] = value;
						index = 3;
						encoded = "";
						state = 2;
						continue;
					case 2:
						decoded[index] = value;
						index = 4;
						encoded = "";
						state = 3;
						continue;
					case 3:
						decoded[index] = value;
						index = 5;
						encoded = "";
						state = 4;
						continue;
					case 4:
						decoded[index] = value;
						strings = decoded;
						break;
					case 0:
						decoded[index] = value;
						index = 2;
						encoded = "";
						state = 1;
						continue;
				}
				break;
			}
		}
	}
}
