import javax.swing.JCheckBox;

public class CheckBoxEntry {
	
	public String label;  
	public boolean selected; 
	public JCheckBox checkBox;
	final ButtonOwner owner;
	
	public CheckBoxEntry(ButtonOwner owner, String userlabel, JCheckBox checkBox, boolean olds) {
		this.owner = owner;
		label = userlabel;
		selected = olds;
		this.checkBox = checkBox;
	}
}
