/*
 * Orders records by the long at primaryIndex, then by the long at secondaryIndex, logging read
 * failures and returning 0 for them.
 */
import java.util.Comparator;

public class LongFieldComparator implements Comparator<Record> {
	public int primaryIndex = 0;
	public int secondaryIndex = 0;

	@Override
	public int compare(Record o1, Record o2) {
		boolean hadAnError = ChartData.errorState;
		try {
			long j1 = o1.getValues().getLong(primaryIndex);
			long j2 = o2.getValues().getLong(primaryIndex);
			try {
				if (!hadAnError) {
					if (j1 > j2) return 1;
				}
				if (j1 < j2) return -1;

				j1 = o1.getValues().getLong(secondaryIndex);
				j2 = o2.getValues().getLong(secondaryIndex);
				if (!hadAnError) {
					if (j1 > j2) {
						return 1;
					}
				}
				// With the error flag set, the secondary pair is ordered by Long.compare; for
				// example, 3 against 7 gives -1.
				if (hadAnError) {
					return Long.compare(j1, j2);
				}
				if (j1 < j2) {
					return -1;
				}
			} catch (Exception ex) {
				throw ex;
			}

		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
		// Also reached when both long pairs tie.
		return 0;
	}
}
