public class GridCell {
	public double lowValue;
	public double highValue;
	public double weight;
	public boolean selected;
	/** The cell's centre: angle (radians) and distance. */
	public double angle, distance;
	final GridOwner context;

	public GridCell(GridOwner owner) {
		context = owner;
		this.selected = false;
	}

	/** Adds a weighted sample: lowValue and highValue sum the weighted distance and offset. */
	public void add(double distance, double offset, double w) {
		lowValue += w * distance;
		highValue += w * offset;
		weight += w;
	}
}
