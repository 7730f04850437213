/*
 * Lets the user set an inclusive range on one header column and uses it to deselect records. The
 * constructor adds two text fields, a pair of grouped radio buttons and a checkbox, then fills
 * them from values stored under the keys it is given; the first radio button means integer bounds
 * and the second floating-point bounds. actionPerformed writes the widgets' state back to the
 * store and notifies listeners. applyRange reads only the stored values, so edits take effect only
 * once an action event has saved them.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

//--------------------------------------------------------------
//  Panel for range sections
//--------------------------------------------------------------
public class ParameterPanel2 extends BasePanel implements ActionListener {
	protected  JRadioButton            radioFirst = new JRadioButton(ParameterPanel2.strings[4]);
	protected  JRadioButton            radioSecond = new JRadioButton(ParameterPanel2.strings[2]);
	protected  ButtonGroup             radioGroup = new ButtonGroup();
	protected  JTextField              firstField = new JTextField("");
	protected  JTextField              secondField = new JTextField("");
	protected  JCheckBox               enableCheckBox = new JCheckBox(ParameterPanel2.strings[0]);

	/**
	 * Keys under which the radio choice, the two bounds and the checkbox state are stored and read
	 * back.
	 */
	protected      String           radioKey, firstKey, secondKey, checkKey;

	private static final String[] strings;

	// Decodes the string table
	static {
		// Same per-position XOR over five values as the exporter's table; strings holds six
		// entries used as labels and as a lookup default.
		String[] sarr = { "", "", "", "", "", "" };
		for (int itm = 0; itm < sarr.length; itm++) {
			char[] earr = sarr[itm].toCharArray();
			for (int i = 0; i < earr.length; i++) {
				int tmx;
				switch (i % 5) {
					case 0: tmx = 104; break;
					case 1: tmx = 32;  break;
					case 2: tmx = 79;  break;
					case 3: tmx = 95;  break;
					default: tmx = 57; break;
				}
				earr[i] = (char) (earr[i] ^ tmx);
			}
			sarr[itm] = (new String(earr)).intern();
		}
		strings = sarr;
	}

	//{{{ 	ParameterPanel2 constructor
	public ParameterPanel2(String title,
	int           prefWidth,
	Attributes    d,
	ConfigStore     aConfig,
	String        nameKey,
	String        groupKey,
	String        nameLabel,
	String        groupLabel,
	String        radioKey,
	String        firstKey,
	String        secondKey,
	String        checkKey)
	{
		super(title, prefWidth, d, aConfig, nameKey, groupKey,
		nameLabel, groupLabel);


		try {
			this.radioKey = radioKey;
			this.firstKey = firstKey;
			this.secondKey = secondKey;
			this.checkKey = checkKey;

			//  Add the radio buttons
			this.radioGroup.add(this.radioFirst);
			this.radioGroup.add(this.radioSecond);

			this.addRow(this.i++, new JLabel(strings[3]), this.firstField);
			this.addRow(this.i++, new JLabel(strings[1]), this.secondField);
			this.addRow(this.i++, this.radioFirst, this.radioSecond);

			this.addRow(this.i++, this.enableCheckBox, new JLabel(" "));

			//  Restore checkbox status (default unchecked)
			boolean state = this.d.get(this.checkKey, false);
			this.enableCheckBox.setSelected(state);
			
			// The stored radio choice defaults to true, so a fresh store shows the first button
			// selected with integer bounds of 0.
			state = this.d.get(this.radioKey, true);
			if (state) {
				this.radioFirst.setSelected(true);

				//  Restore start/end values (default 0)
				int start = this.d.get(this.firstKey, 0);
				int end = this.d.get(this.secondKey, 0);

				this.firstField.setText(Integer.toString(start));
				this.secondField.setText(Integer.toString(end));
			}
			else {
				// The second choice restores the bounds as doubles, so the fields show text such
				// as 0.0.
				this.radioSecond.setSelected(true);

				//  Restore start/end values (default 0)
				double start = this.d.get(this.firstKey, 0.0);
				double end = this.d.get(this.secondKey, 0.0);

				this.firstField.setText(Double.toString(start));
				this.secondField.setText(Double.toString(end));
			}
			
			// All five widgets share this listener, so any of them firing saves the whole panel
			// state; a text field fires when Enter is pressed in it.
			this.firstField.addActionListener(this);
			this.secondField.addActionListener(this);
			this.enableCheckBox.addActionListener(this);
			this.radioFirst.addActionListener(this);
			this.radioSecond.addActionListener(this);
		}
		catch (Exception e) {
			// A failure here is logged and leaves the panel partly set up.
			ErrorLog.log(e);
		}
	}
	//}}}
	
	//{{{ 	applyRange() method
	public void applyRange(SampleSet ss)
	{
		try {
			// Returns without change when no set is given, when the checkbox state stored under
			// checkKey is off, or when the schema lacks the chosen column.
			if (ss == null) return;
			// First check the checkbox
			if (!this.d.get(this.checkKey, false))  return;

			// The column's group and name are read from the store under the keys h and g, with
			// strings[5] as the default for both.
			String group = this.d.get(h, strings[5]);
			String name = this.d.get(this.g, strings[5]);
			if (!ss.getSchema().contains(group, name)) return;
			int column=ss.getSchema().indexOf(group, name);		//  Header index
			
			int value1, value2;
			boolean useIndices = this.d.get(this.radioKey, true);
			
			if (!useIndices) {
				double rangeStart = this.d.get(this.firstKey, 0.0);
				double rangeEnd = this.d.get(this.secondKey, 0.0);
				
				// Loop through current record list and update the "selected" field
				for (int r = 0; r < ss.size(); ++r) {
					Record record = ss.get(r);
					double value = record.getValues().getDouble(column);

					// Records outside the range are deselected
					boolean boundary = (value >= rangeStart && value <= rangeEnd);
					// Selection is only ever cleared here, never set, so records already
					// deselected stay so. Example with bounds 10 and 20: value 15 keeps its flag,
					// 25 loses it, and if the first bound exceeds the second every record is
					// deselected.
					record.selected = record.selected && boundary;
				}
			}
			else {	//  Indices
				value1 = this.d.get(this.firstKey, 0);
				value2 = this.d.get(this.secondKey, 0);
				
				for (int r = 0; r < ss.size(); ++r) {
					Record record = ss.get(r);
					// Index mode reads the column as an int and applies the same inclusive test.
					int value = record.getValues().getInt(column);

					// Records outside the range are deselected
					boolean boundary = (value >= value1 && value <= value2);
					record.selected = record.selected && boundary;
				}
			}
		}
		catch (Exception e) {
			ErrorLog.log(e);
		}
	}
	//}}}

	
	//{{{ 	actionPerformed() method
	/**
	* Handles action events.
	*/
	@Override
	public void actionPerformed(ActionEvent e) {
		try {			
			int value1, value2;
			// The first radio button decides how both fields are parsed and which stored type
			// replaces the bounds.
			boolean useIndices = this.radioFirst.isSelected();
					
			// Store the selected radio button and the checkbox state
			this.d.put(this.radioKey, useIndices);
			this.d.put(this.checkKey, this.enableCheckBox.isSelected());
			
			if (useIndices) {
				// The values SwingUtils.clampIntField returns, not the raw field text, are what
				// get stored.
				value1 = SwingUtils.clampIntField(this.firstField, 0, -1000000000, 1000000000);
				value2 = SwingUtils.clampIntField(this.secondField, 0, -1000000000, 1000000000);

				this.d.put(this.firstKey, value1);
				this.d.put(this.secondKey, value2);
			}
			else {
				// Double mode likewise stores what SwingUtils.clampDoubleField returns, so the
				// bounds' stored type switches along with the radio choice.
				double va1 = SwingUtils.clampDoubleField(this.firstField, 0.0, -1.0e30, 1.0e30);
				double va2 = SwingUtils.clampDoubleField(this.secondField, 0.0, -1.0e30, 1.0e30);
				
				this.d.put(this.firstKey, va1);
				this.d.put(this.secondKey, va2);
			}
							
			// Listeners are told only after every key has been updated, so they see the complete
			// new state when they re-read the store.
			this.c.notifyListeners(this, null);
		}
		catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}
	//}}}

}
