/**
 * Base record with a name, enabled flag, count, value array and handle, read through getters. The
 * constructor marks the record active and raises the shared instanceCount only while
 * ErrorLog.counter is nonzero.
 */
public class DataItem {
	public int[] flags;

	protected boolean active;
	protected boolean enabled = false;
	protected int count = 0;
	protected long[] values;
	protected String name;
	protected Handle handle;
	public static int instanceCount;

	public String getName() {
		return name;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public int getCount() {
		return count;
	}

	public long[] getValues() {
		return values;
	}

	public DataItem() {
		active = true;
		boolean increase = ErrorLog.counter != 0;
		if (increase) {
			instanceCount++;
		}
	}

	/**
	 * The body is empty, so the name field keeps whatever value it already had.
	 */
	public void setName(String n) {
	}

	public Handle getHandle() {
		return handle;
	}

	protected void reset() throws Exception {
	}

	/**
	 * Returns true for every combination of arguments.
	 */
	public boolean accepts(int subChartType, int subChartIndex, int index) throws Exception {
		return true;
	}
}
