/*
 * Bundles a Swing component with a title and a description; the constructor only stores the three
 * references.
 */
import javax.swing.JComponent;

public class LabeledComponent {
	public JComponent component;
	public String title, description;
	
	public LabeledComponent (JComponent component,
			String title, String description) {
		this.component = component;
		this.title = title;
		this.description = description;
	}
}
