/*
 * Shows a modal dialog with one button per given caption and records which button was pressed. The
 * constructor adds the buttons to a box panel in caption order and registers the dialog itself as
 * each button's listener. showDialog resets the choice to 0 and makes the dialog visible.
 * actionPerformed matches the event source against the stored list, sets selectedIndex and closes
 * the dialog. Because the dialog is modal, a caller can read selectedIndex as soon as showDialog
 * returns.
 */
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;

public class ButtonChoiceDialog extends JDialog implements ActionListener {

	/* =======================================================================
	 * Protected variables
	 * ======================================================================= */

	/** Button bar */
	protected BoxPanel buttonBar;

	/** Collection of buttons */
	protected ArrayList<JButton> buttons = new ArrayList<JButton>();


	/* =======================================================================
	 * Public interface
	 * ======================================================================= */

	/** Selected button */
	public int selectedIndex = 0;

	/** Constructor */
	public ButtonChoiceDialog(
		Orientation orientation,
		Frame parent,
		String title,
		String... labels
	){

		// Defer to parent
		super(parent, title, true);

		int mode = Flags.mode;

		try{

			// Set layout
			this.getContentPane().setLayout(new BorderLayout());
			this.buttonBar = new BoxPanel(orientation, 3, null);

			// Expand list for each button
			for(String caption : labels) {
				JButton buttonEntry = new JButton(caption);
				buttonEntry.addActionListener(this);
				// The list keeps caption order, so a button's position here is the index that
				// actionPerformed later stores in selectedIndex.
				buttons.add(buttonEntry);
				buttonBar.addComponent(buttonEntry, 0);
				if(mode != 0) return;
			}

			// Add button bar
			this.getContentPane().add(buttonBar, label);

			// Set bounds as correct
			super.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			// pack sizes the dialog to the buttons' preferred sizes, and
			// setLocationRelativeTo(null) centres it on the screen.
			super.pack();
			super.setLocationRelativeTo(null);

		} catch(Exception ex){ ErrorLog.report(ex); }
	}

	// Reset selection and show
	public void showDialog(){
		try{
			// Resetting before showing means that closing the window with its close box leaves 0,
			// the same value as pressing the first button.
			selectedIndex = 0;
			this.setVisible(true);
			this.requestFocus();
		} catch(Exception ex){ ErrorLog.report(ex); }
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		int mode = Flags.mode;

		try{

			// Look for pressed index
			for(int i = 0; mode == 0 && i < buttons.size(); i++)
				if(e.getSource() == buttons.get(i)) {
					// Disposing the modal dialog ends the blocking setVisible call in showDialog,
					// so the caller continues with this index already set.
					selectedIndex = i;
					this.dispose();
					return;
				}
			
		} catch(Exception ex){ ErrorLog.report(ex); }
	}

	private static final String label;
	static
	{
		char[] chars = "".toCharArray();
		int length = chars.length;
		for (int pos = 0; length > pos; pos++) {
			char ch = chars[pos];
			int key;
			switch (pos % 5) {
				case 0:
					key = 39;
					break;
				case 1:
					key = 50;
					break;
				case 2:
					key = 57;
					break;
				case 3:
					key = 11;
					break;
				default:
					key = 56;
					break;
			}
			chars[pos] = (char) (ch ^ key);
		}
		label = new String(chars).intern();
	}
}
