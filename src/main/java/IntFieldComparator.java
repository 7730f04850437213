/*
 * Orders records by the int at primaryIndex and breaks ties with the int at secondaryIndex. Read
 * failures are logged and give 0.
 */
import java.util.Comparator;

public class IntFieldComparator implements Comparator<Record> {
	public int primaryIndex = 0;
	public int secondaryIndex = 0;

	@Override
	public int compare(Record o1, Record o2) {
		boolean err = ChartData.errorState;
		try {
			int p1 = o1.getValues().getInt(primaryIndex);
			int p2 = o2.getValues().getInt(primaryIndex);
			try {
				if (!err) {
					// Greater-than is checked only when ChartData.errorState was false on entry.
					// Otherwise a larger first value falls through to the secondary comparison.
					if (p1 > p2) return 1;
				}
				if (p1 < p2) return -1;

				// Reached when the primary values tie, or when errorState skipped the greater-than
				// check.
				p1 = o1.getValues().getInt(secondaryIndex);
				p2 = o2.getValues().getInt(secondaryIndex);
				if (!err) {
					if (p1 > p2) {
						return 1;
					}
				}
				if (p1 < p2) {
					return -1;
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
