/*
 * Builds a form with a source category combo, a dependent target combo, two numeric text fields,
 * an enable box and a button, and keeps their values in the given Attributes store. The
 * constructor fills the combos and fields from stored values. After that, Enter in a field, a
 * click on the enable box, and combo changes handled by onChange all end in saveAndNotify.
 * saveAndNotify writes every value back and then informs the ChangeNotifier's listeners. Choosing
 * a new source category reloads the target combo's items from the registry or the catalog before
 * saving.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class PreferencesFormPanel extends BoxPanel implements ActionListener, ConfigStore {

	/**
	 * Listeners registered on this notifier are told after each save.
	 */
	protected ChangeNotifier handler = new ChangeNotifier();
	protected JTextField nameField = new JTextField("");
	protected JTextField valueField = new JTextField("");
	protected Flags sourceCombo = new Flags(strings[9]);
	protected Flags targetCombo = new Flags(strings[7]);
	protected JButton actionButton = new JButton(strings[16]);
	protected JCheckBox enabledBox;
	protected Attributes prefs;

	    public ChangeNotifier getChangeNotifier(){
	        return this.handler;
	    }
	public PreferencesFormPanel(int margin, String title, Attributes prefs) {
		super(Orientation.Vertical, margin, title);
		try {
			AppContext context = AppContext.getInstance();
			this.prefs = prefs;
			enabledBox = new JCheckBox(strings[15]);
			this.addComponent(enabledBox, 0);
			BasePanel panel = addGroup(margin, null, 0);
			// Row counter that places the five rows in order, from 0 to 4.
			int i = 0;
			panel.addRow(i++, new JLabel(strings[13]), sourceCombo);
			panel.addRow(i++, new JLabel(strings[5]), targetCombo);
			panel.addRow(i++, new JLabel(strings[6]), nameField);
			panel.addRow(i++, new JLabel(strings[8]), valueField);
			panel.addRow(i++, new JLabel(" "), actionButton);
			Alignment.apply(this, -2, null, true);

			// Add a handler to the combo boxes
			sourceCombo.getChangeNotifier().addListener(this);
			targetCombo.getChangeNotifier().addListener(this);

			// And save when enter is pressed in a field
			nameField.addActionListener(this);
			valueField.addActionListener(this);
			enabledBox.addActionListener(this);

			ArrayList<String> categories = new ArrayList<>();
			categories.add(strings[11]);
			categories.add(strings[9]);
			categories.add(strings[12]);
			// The source combo offers three categories: the one matching strings[12] takes its
			// targets from the registry, and the others take theirs from the catalog.
			sourceCombo.setItems(categories);

			// Remember the last settings
			sourceCombo.select(this.prefs.get(strings[0], strings[11]));

			// Create a list for the combo
			String entry = this.sourceCombo.getSelected();
			ArrayList<String> list;
			if (entry.equalsIgnoreCase(strings[12])) {
				list = context.getRegistry().getEntries().getNames();
				// When ParameterPanel.mode is non-zero, the catalog list replaces the registry
				// names even for that category.
				if (ParameterPanel.mode != 0) {
					list = context.getCatalog().getItems(entry);
				}
			} else {
				list = context.getCatalog().getItems(entry);
			}
			// Items are set before the stored target is selected, so that the selection can match
			// an entry.
			targetCombo.setItems(list);

			// Remember the last settings
			targetCombo.select(this.prefs.get(strings[3], strings[14]));
			nameField.setText(this.prefs.get(strings[2], ""));
			valueField.setText(this.prefs.get(strings[4], strings[10]));
			// The enable state defaults to unticked when nothing is stored.
			this.enabledBox.setSelected(this.prefs.get(strings[1], false));
		} catch (Exception e) {
			ErrorLog.report(e);
		}
	}

	public void setActive(boolean selected) {
		try {
			enabledBox.setSelected(selected);
			// Stores the box state at once without notifying listeners; saveAndNotify is the path
			// that also informs them.
			prefs.put(strings[1], enabledBox.isSelected());
		} catch (Exception e) {
			ErrorLog.report(e);
		}
	}

	public void savePreferences() {
		try {
			prefs.put(strings[0], sourceCombo.getSelected());
			prefs.put(strings[3], targetCombo.getSelected());
			// Each field's text is read through clampDoubleField with 0.0 and the bounds -1E20 and
			// 1E20, and the resulting value is stored under the field's key.
			prefs.put(strings[2], SwingUtils.clampDoubleField(nameField, 0.0, -1E20, 1E20));
			prefs.put(strings[4], SwingUtils.clampDoubleField(valueField, 0.0, -1E20, 1E20));
			prefs.put(strings[1], enabledBox.isSelected());
		} catch (Exception e) {
			ErrorLog.report(e);
		}
	}

	protected void saveAndNotify() {
		try {
			savePreferences();
			// Listeners are notified only after every value has been written, so the store already
			// holds the new values when they run.
			handler.notifyListeners(this, null);
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}
	
	@Override
	public void actionPerformed(ActionEvent event) {
		try {
			saveAndNotify();
		} catch (Exception e) {
			ErrorLog.report(e);
		}
	}
	
	/**
	 * Called when a combo box changes: refreshes the item list when the
	 * category changes, then saves the settings.
	 */
	@SuppressWarnings("unchecked")
	public void onChange(Object source, Object tag) {
		// The mode is read once, so the early return and the later check see the same value.
		int mode = ParameterPanel.mode;

		try {
			AppContext context = AppContext.getInstance();
			// Any non-zero mode means a combo change neither reloads the target list nor saves.
			if (mode != 0) {
				return;
			}
			do {
				// Only a category change reloads the targets; a change in any other source skips
				// straight to saving.
				if (source == this.sourceCombo) {
					String newValue = this.sourceCombo.getSelected();
					// What are the items in this drop down?
					ArrayList<String> list;
					if (newValue.equalsIgnoreCase(strings[12])) {
						list = context.getRegistry().getEntries().getNames();
						if (mode != 0) {
							list = context.getCatalog().getItems(newValue);
						}
					} else {
						list = context.getCatalog().getItems(newValue);
					}
					this.targetCombo.setItems(list);
				}

				// Save changed item
				this.saveAndNotify();
			} while (false);
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	private static final String[] strings;
	static {
		// Each of the 17 entries is built by XORing every character with one of five keys cycled
		// by position modulo 5, then interning the result.
		String[] strs = new String[17];
		for (int i = 0; i < strs.length; i++) {
			char[] chars = "".toCharArray();
			int len = chars.length;
			for (int position = 0; len > position; position++) {
				int key = 0;
				switch (position % 5) {
				case 0: {
					key = 16;
					break;
				}
				case 1: {
					key = 124;
					break;
				}
				case 2: {
					key = 33;
					break;
				}
				case 3: {
					key = 82;
					break;
				}
				default: {
					key = 98;
				}
				}
				chars[position] = (char)(chars[position] ^ key);
			}
			strs[i] = new String(chars).intern();
		}
		strings = strs;
	}
}
