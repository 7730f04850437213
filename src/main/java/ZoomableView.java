import javax.swing.JComponent;

/**
 * Holds a JComponent together with a scale value
 */
public class ZoomableView {
	public JComponent component;
	public int count, lastIndex;
	public double scale;
	public int state;

	final Owner owner;

	/**
	 * Constructs a zoomable view of the specified JComponent
	 */
	public ZoomableView(Owner owner, JComponent component, double scale) {
		this.owner = owner;
		this.component = null;
		this.scale = 100;
		this.scale = Math.max(scale, 2);
		this.component = component;
	}
}
