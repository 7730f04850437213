/*
 * Pairs a Swing check box with its label, a separate selected flag and a final owner reference.
 */
import javax.swing.JCheckBox;

public class CheckBoxEntry {
	
	public String label;  
	public boolean selected; 
	public JCheckBox checkBox;
	final ButtonOwner owner;
	
	public CheckBoxEntry(ButtonOwner owner, String label, JCheckBox checkBox, boolean selected) {
		this.owner = owner;
		this.label = label;
		this.selected = selected;
		this.checkBox = checkBox;
	}
}
