/*
 * Adds one menu to the given menu bar, fills it with items that report selections back to this
 * object, and on a selection asks the navigator from the shared application context to open the
 * panel tied to that item. Labels and panel names come from a static string table that is decoded
 * once, when the class is initialised.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * Application menu whose items open panels through the navigator.
 */
public class MainMenu2 implements ActionListener {
	/** The menu and its items. */
	protected JMenu menu = new JMenu(strings[5]);
	protected JMenuItem toolItem, settingsItem, spareItem, connectItem, exportItem;

	// Menu strings, decoded once
	private static final String[] strings;
	static {
	    final String[] decoded = new String[8];
	    String[] encoded = { "", "", "", "", "", "", "", "" };
	    for(int i = 0; i < decoded.length; i++) {
	        char[] chars = encoded[i].toCharArray();
	        // Each character is XORed with a key that repeats every five positions, so position 5
	        // uses the same key as position 0.
	        for(int l = 0, len = chars.length; l < len; l++) {
	            int key;
	            switch(l % 5) {
	                case 0:
	                    key = 9;
	                    break;
	                case 1:
	                    key = 80;
	                    break;
	                case 2:
	                    key = 87;
	                    break;
	                case 3:
	                    key = 44;
	                    break;
	                default:
	                    key = 121;
	                    break;
	            }
	            chars[l] ^= (char) key;
	        }
	        // Interning lets equal decoded entries share one instance.
	        decoded[i] = new String(chars).intern();
	    }
	    strings = decoded;
	}
	
	public MainMenu2(JMenuBar menuBar)
	{
		try {
			menuBar.add(menu);
			// addItem returns null on failure, which leaves that field null so that no event
			// source can match it later.
			settingsItem = addItem(menu, strings[7]);
			exportItem = addItem(menu, strings[6]);
			menu.addSeparator();
			menu.addSeparator();
			connectItem = addItem(menu, strings[4]);
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}
	
	/**
	 * Add a MenuItem with a preset label.
	 */
	protected JMenuItem addItem(JMenu menu, String title)
	{
		try {
			JMenuItem item = new JMenuItem(title);
			menu.add(item);
			item.addActionListener(this);
			return item;
		} catch (Exception ex) {
			ErrorLog.report(ex);
			return null;
		}
	}
	
	/**
	 * Open the panel that belongs to the selected item.
	 */
	@Override
	public void actionPerformed(ActionEvent ev) {
		// The flag is read once, so the whole event is handled under a single value.
		boolean flag = SettingsDialog.branchFlag;
		try {
			Navigator nav = AppContext2.getInstance().getNavigator();
			// With the branch flag set only the connect item is checked, and it opens the last panel
			JMenuItem target = connectItem;
			if(!flag) {
				// Each match opens its panel and returns, so the export check runs only when
				// neither earlier item matched.
				if(ev.getSource() == connectItem) { nav.open(AppDialog.class.getName(), strings[1], strings[1], true); return; }
				if(ev.getSource() == settingsItem) { nav.open(SettingsDialog.class.getName(), strings[0], strings[0], true); return; }
				target = exportItem;
			}
			// This call passes two different table entries, while the other calls pass the same
			// entry twice.
			if(ev.getSource() == target) { nav.open(ScaleAdjustTask.class.getName(), strings[3], strings[2], true); }
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}
}
