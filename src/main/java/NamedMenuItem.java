/*
 * Menu item holding its constructor's command string and a checked flag that starts false.
 */
import javax.swing.JMenuItem;

public class NamedMenuItem extends JMenuItem {
	public String command;
	public boolean checked; 
	
	public NamedMenuItem(String ucommand) {
		checked = false;
		command = "";
		command = ucommand;
	}
}
