/*
 * Provides a tab page that checks a typed name as the user edits it and builds a formula from it.
 * It writes that formula into the shared LayerModel's label only when the input is accepted.
 * Document changes, confirm-box clicks, refresh and isInputValid all run validateInput, which
 * updates the status line, the confirm box's visibility and model.label. An input that
 * Accumulator3.needsConfirmation flags counts as valid only once the confirm box is ticked. apply
 * only sets the model's filter mode.
 */
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class InputValidationPanel3 extends BoxPanel implements ItemListener, ActionListener, TabPage, DocumentListener {

	protected LayerModel model;
	/**
	 * This initial field is replaced in the constructor by the field that addTextField creates,
	 * and only that replacement gets the document listener.
	 */
	protected JTextField inputField = new JTextField(strings[6]);
	protected JLabel statusLabel = new JLabel("");
	protected JCheckBox confirmBox = new JCheckBox(strings[7]);
	/**
	 * Dark yellow used on the status line when an input that needed confirmation has been
	 * confirmed.
	 */
	protected Color validColor = new Color(150, 150, 0);

	public InputValidationPanel3(LayerModel model) {
		super(Orientation.Vertical, 3, null);
		try {
			this.model = model;

			// Text field for the input
			this.inputField = this.addTextField(strings[8], strings[6], null);
			// Listening on the document makes validation run on every insert or removal, not only
			// when Enter is pressed.
			this.inputField.getDocument().addDocumentListener(this);

			// Status line
			this.addComponent(this.statusLabel, 0);

			// Check box to confirm the input
			this.addComponent(this.confirmBox, 0);
			// Starts unticked, so an input that needs confirmation is not accepted until the user
			// ticks the box.
			this.confirmBox.setSelected(false);

			this.confirmBox.addActionListener(this);
			this.addGap(10);
			// Validates the initial text so the status line and confirm box match it as soon as
			// the panel is built.
			this.validateInput();
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	@Override
	public void refresh() {
		try {
			validateInput();
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		try {
			if (event.getSource() == confirmBox) {
				validateInput();
			}
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	@Override
	public void itemStateChanged(ItemEvent event) {
	}

	@Override
	public ChangeNotifier getConfig() {
		return null;
	}

	@Override
	public boolean isInputValid() {
		// Re-runs the full check, so asking whether the input is valid also updates the status
		// line and model.label.
		return validateInput();
	}

	@Override
	public void apply() {
		try {
			// Only the filter mode is written here, because validateInput has already set the
			// label.
			model.filterMode = FilterMode.Normal;
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	@Override
	public void reset() {
	}

	/**
	 * Checks the entered text and updates the status line.
	 */
	public boolean validateInput() {
		boolean flag = AppFlags3.flag;
		try {
			// Cleared first, so a rejected or unconfirmed input leaves no stale formula in the
			// model.
			model.label = "";
			boolean valid;
			String input = inputField.getText();
			// The single-pass do-while lets break leave the accepted branch, while early returns
			// handle the rejections.
			do {
				statusLabel.setText("");

				// With the flag clear, input shorter than three characters falls through to the
				// strings[3] message; for example, "ab" returns false, while "abc" goes on to
				// TimeFormat.isName.
				if (input.length() >= 3 || flag) {
					String formula;

					valid = flag ? input.length() != 0 : TimeFormat.isName(input, true, true, false);
					if (valid) {
						formula = strings[1] + input;
					} else {
						statusLabel.setForeground(Color.red);
						statusLabel.setText(strings[4]);
						return false;
					}

					// The derived formula, not the raw input, decides whether confirmation is
					// needed, and the confirm box is shown only in that case.
					boolean isCommand = Accumulator3.needsConfirmation(formula, true, true);
					confirmBox.setVisible(isCommand);
					if (flag) {
						return isCommand;
					}
					if (isCommand) {

						// Accept only once confirmed
						if (confirmBox.isSelected()) {
							model.label = formula;
							statusLabel.setForeground(validColor);
							statusLabel.setText(String.format(strings[5], formula));
							valid = true;
						} else {
							statusLabel.setForeground(Color.red);
							statusLabel.setText(String.format(strings[0], formula));
							valid = false;
						}
					} else {
						// An input that needs no confirmation is accepted at once and its status
						// is shown in blue.
						model.label = formula;
						statusLabel.setForeground(Color.blue);
						statusLabel.setText(String.format(strings[2], formula));
						valid = true;
					}
					break;
				}
				statusLabel.setForeground(Color.red);
				statusLabel.setText(strings[3]);
				return false;
			} while (false);
			return valid;
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
		// Reached only after an exception has been reported, so any failure counts as invalid
		// input.
		return false;
	}

	@Override
	public void insertUpdate(DocumentEvent event) {
		try {
			validateInput();
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	@Override
	public void removeUpdate(DocumentEvent event) {
		try {
			validateInput();
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	@Override
	public void changedUpdate(DocumentEvent event) {
		try {
			validateInput();
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	private static final String[] strings;
	static {
		// Each of the nine entries is built the same way: every character is XORed with one of
		// five keys chosen by position modulo 5, and the result is interned.
		String[] strs = new String[9];
		for (int i = 0; i < strs.length; i++) {
			char[] chars = "".toCharArray();
			int len = chars.length;
			for (int position = 0; len > position; position++) {
				int key = 0;
				switch (position % 5) {
				case 0: {
					key = 107;
					break;
				}
				case 1: {
					key = 25;
					break;
				}
				case 2: {
					key = 100;
					break;
				}
				case 3: {
					key = 117;
					break;
				}
				default: {
					key = 122;
				}
				}
				chars[position] = (char)(chars[position] ^ key);
			}
			strs[i] = new String(chars).intern();
		}
		strings = strs;
	}
}
