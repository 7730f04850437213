import java.util.Comparator;

public class IntFieldComparator implements Comparator<Row> {
	public int primaryIndex = 0;
	public int secondaryIndex = 0;

	@Override
	public int compare(Row o1, Row o2) {
		boolean err = ChartData.errorState;
		try {
			int p1 = o1.getData().getInt(primaryIndex);
			int p2 = o2.getData().getInt(primaryIndex);
			try {
				if (!err) {
					if (p1 > p2) return 1;
				}
				if (p1 < p2) return -1;

				p1 = o1.getData().getInt(secondaryIndex);
				p2 = o2.getData().getInt(secondaryIndex);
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
