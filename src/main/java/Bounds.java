/**
 * Holds an index and x/y min-max extents, bound at construction to one owning Plot.
 */
public class Bounds {
	public int index;
	public double minX;
	public double maxX;
	public double minY;
	public double maxY;
	final Plot owner;
	public static int instanceCount;

	protected Bounds(Plot plot) {
		this.owner = plot;
	}
}
