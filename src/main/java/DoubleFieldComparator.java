/*
 * Orders records by the double stored at one shared column index. If a value cannot be read, the
 * failure is logged and the pair is treated as equal.
 */
import java.util.Comparator;

public class DoubleFieldComparator implements Comparator<Record> {
	public int index = 0;

	@Override
	public int compare(Record o1, Record o2) {
		boolean err = ChartData.errorState;
		try {
			double v1 = o1.getValues().getDouble(index);
			double v2 = o2.getValues().getDouble(index);
			try {
				if (!err) {
					if (v1 > v2) {
						return 1;
					}
					if (v1 < v2) {
						return -1;
					}
				} else {
					// Gives the same order as the other branch, except that a NaN on either side
					// gives -1 here and 0 there.
					return v1 > v2 ? 1 : v1 == v2 ? 0 : -1;
				}
				return 0;
			} catch (Exception ex) {
				throw ex;
			}
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
		return 0;
	}
}
