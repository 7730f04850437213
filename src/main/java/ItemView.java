/*
 * Holds the Swing widgets and text triple shown for one item, tied to the Window that created it;
 * only the owner is set at construction.
 */
import javax.swing.JButton;
import javax.swing.JLabel;

public class ItemView {

	final Window owner;
	public StringTriple content;
	public BoxPanel details;
	public JButton actionButton;
	public JLabel nameLabel;

	protected ItemView(Window owner) {
		this.owner = owner;
	}

}
