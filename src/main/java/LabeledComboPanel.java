/*
 * Horizontal row made of a label, a combo box listing every Level constant, and a button, whose
 * texts come from a table filled when the class loads. selectMatching points the row at a
 * Document2: the label shows its one-based index and the combo selects the entry identical to its
 * level. The panel passes itself as listener to the combo and button, but its listener methods do
 * nothing.
 */
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class LabeledComboPanel extends BoxPanel implements DocumentListener, ItemListener, ActionListener
{
	protected JLabel label = new JLabel("");
	protected JComboBox combo;
	protected JButton button;
	
	public LabeledComboPanel() {
		super(Orientation.Horizontal, 3, null);

		boolean halt=AppFlags3.halt;
		try {
			label = this.addLabel(strings[1], 0, 10);
			combo = addComboBox(strings[3], this);
			button = this.addButton(strings[2], this, 10);

			Dimension d = new Dimension();
			// Caps label and combo at 300 by 25 so the box does not stretch them wider or taller.
			d.height = 25;
			d.width = 300;
			label.setMaximumSize(d);
			combo.setMaximumSize(d);

			// Items go in in the declaration order of Level.
			Level levels[] = Level.values();
			int xi=0;
			while (xi<levels.length) {
				try {
					combo.addItem(levels[xi]);
					xi++;
					if (halt)
						return;
					if (!halt) {
						continue;
					}
					break;
				} catch (Exception e) {
					throw e;
				}
			}
			this.addGap(10);
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}
	
	public void selectMatching(Document2 doc) {
		boolean halt=AppFlags3.halt;
		// Shows the index plus one, so a document at index 0 reads as 1.
		label.setText(strings[0] + Integer.toString(doc.getIndex() + 1));
		int count=combo.getItemCount();
		int index = -1;
		for (int xi = 0; xi < count; xi++) {
			Object item = combo.getItemAt(xi);
			if (halt)
				return;
			if (!halt) {
				// Reference comparison; if several items matched, the last one would win.
				if (item == doc.getLevel()) {
					index = xi;
				}
			}
			if (halt)
				break;
		}
		// With no match, the current selection is left as it was.
		if (index >= 0) {
			combo.setSelectedIndex(index);
		}
	}
	
	public String getLabel() {
		return label.getText();
	}

	public void setLabel(String s) {
		label.setText(s);
	}

	
	public void insertUpdate(DocumentEvent documentevent) {

		
	}

	
	public void removeUpdate(DocumentEvent documentevent) {

		
	}

	
	public void changedUpdate(DocumentEvent documentevent) {

		
	}

	
	public void itemStateChanged(ItemEvent itemevent) {

		

	}

	
	public void actionPerformed(ActionEvent actionevent) {

		
	}
	private static final String[] strings;
	
	// string table, decoded at class load
	static
	{
		// Each pass XORs the chars of the current string with a key chosen by position mod 5,
		// interns the result and stores it in slot i; the state byte then picks the next slot.
		String as[] = new String[4];
		String as1[] = as;
		int i = 0;
		String s = "";
		byte byte0 = -1;
label0:
		do
		{
			{
				int j = byte0;
				char ac[] = s.toCharArray();
				int k = ac.length;
				char ac1[] = ac;
				for(int l = 0; (k = k) > l; l++)
				{
					char ac2[] = ac1;
					int i1 = l;
					char c = ac2[i1];
					int j1;
					switch(l % 5)
					{
					default:
						j1 = 76;
						break;

					case 0: // '\0'
						j1 = 13;
						break;

					case 1: // '\001'
						j1 = 41;
						break;

					case 2: // '\002'
						j1 = 7;
						break;

					case 3: // '\003'
						j1 = 25;
						break;
					}
					ac2[i1] = (char)(c ^ j1);
				}

				String s1 = (new String(ac1)).intern();
				int k1 = k;
				// States run -1, 0, 1, 2 and fill slots 0, 1, 2 and 3 in turn; state 2 publishes
				// the array and leaves the loop.
				switch(j)
				{
				case 0: // '\0'
					as1[i] = s1;
					as1 = as;
					i = 2;
					s = "";
					byte0 = 1;
					break;

				case 1: // '\001'
					as1[i] = s1;
					as1 = as;
					i = 3;
					s = "";
					byte0 = 2;
					break;

				case 2: // '\002'
					as1[i] = s1;
					strings = as;
					break label0;

				default:
					as1[i] = s1;
					as1 = as;
					i = 1;
					s = "";
					byte0 = 0;
					break;
				}
			}
		} while(true);
	}
}
