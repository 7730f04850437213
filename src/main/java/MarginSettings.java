/**
 * Four integer margins, each set to 1 by the constructor.
 */
public class MarginSettings {

	public int marginTop, marginLeft, marginBottom, marginRight;
	
	public MarginSettings() {
		marginTop = marginLeft = marginBottom = marginRight = 1;
	}
}
