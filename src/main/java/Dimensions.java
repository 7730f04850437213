/**
 * Mutable holder for an integer width and height in public fields.
 */
public class Dimensions {

	public int width;
	public int height;
}
