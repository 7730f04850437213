/**
 * Holds one grid cell's level, row, column and value range, tied to the GridData it belongs to.
 */
public class GridNode {
	public int level;
	public int row;
	public int column;
	public double startValue;
	public double endValue;
	final GridData grid;

	public GridNode(GridData grid, int level, int row, int column, double startValue, double endValue) {
		boolean debugTest = GridState.strictMode;
		this.grid = grid;
		this.level = level;
		this.row = row;
		this.column = column;
		this.startValue = startValue;
		this.endValue = endValue;
		// While the error counter is nonzero, the shared strict-mode flag is set to the opposite
		// of the value read on entry.
		if (ErrorLog.counter != 0) {
			GridState.strictMode = !debugTest;
		}
	}
}
