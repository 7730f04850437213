/*
 * A Swing panel that keeps a fixed reference to its host.
 */
import javax.swing.JPanel;

public class HostedPanel extends JPanel {
	
	protected HostedPanel(PanelHost host) {
		super();
		this.host = host;
	}
	
	final PanelHost host;
	
}
