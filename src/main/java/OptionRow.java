/*
 * Builds one labelled settings row from a checkbox and a text field, places it in a grid holder,
 * and turns any action on either control into a change notification to the given config store.
 * Callers read the row back through isChecked and the field's numeric value.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class OptionRow implements ActionListener {
	public OptionRow(ParentPanel parent, BasePanel holder, int row, String label,
			ConfigStore configStore) {
		panel = parent;
		// The checkbox and field captions come from the labels table built in the static block
		// below.
		checkBox = new JCheckBox(labels[1]);
		textField = new JTextField(labels[0]);
		controller = new ChangeNotifier();
		try {
			this.label = new JLabel(label);
			controller.addListener(configStore);
			checkBox.addActionListener(this);
			textField.addActionListener(this);
			holder.addRow(row, this.label, checkBox, textField, 0, 3, 4);
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	public boolean isChecked() {
		return checkBox.isSelected();
	}

	public int getValue() {
		return SwingUtils.clampIntField(textField, 0, 0, 100000000);
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		try {
			// The row itself is passed as the event source, with no extra payload.
			controller.notifyListeners(this, null);
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}
	final ParentPanel panel;
	public JLabel label;
	public JCheckBox checkBox;
	public JTextField textField;
	public ChangeNotifier controller;
	private static final String[] labels = new String[2];
	static{
		String[] encoded = { "", "" };
		// Each caption is rebuilt by XORing its characters with one of five key values chosen by
		// position modulo 5, then interned.
		for (int b = 0; b < encoded.length; b++) {
			char ac[] = encoded[b].toCharArray();
			int k = ac.length;
			for (int c=0; k > c; c++) {
				char d=ac[c];
				switch (c % 5) {
				case 0:
					d ^= 0x2e;
					break;
				case 1:
					d ^= 0x75;
					break;
				case 2:
					d ^= 0x6e;
					break;
				case 3:
					d ^= 0x20;
					break;
				default:
					d ^= 0x4f;
					break;
				}
				ac[c] = d;
			}
			labels[b] = (new String(ac)).intern();
		}
	}
}
