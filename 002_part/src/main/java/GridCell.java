public class GridCell {
	public double lowValue;
	public double highValue;
	public double weight;
	public boolean selected;
	final GridOwner context;

	public GridCell(GridOwner owner) {
		context = owner;
		this.selected = false;
	}
}
