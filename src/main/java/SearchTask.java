/**
 * Task that marks matching result entries and collects error histograms
 */
public class SearchTask extends SerializableItem {
	/**
	 * Compared with each entry's label, ignoring case, when entries are marked.
	 */
	public String filter = "";
	// Params
	public boolean invert = false;
	public int threshold = -9999;
	/**
	 * run raises this to at least 10 before any comparison.
	 */
	public float maxError = 10000;

	/**
	 * Initializes the task
	 */
	public SearchTask() {
		locked = true;
		name = strings[2];
		visible = true;
		maxLength = 512;
		enabled = false;
	}

	@Override
	public boolean run(ProgressListener listener) {
		try {
			AppContext srcContext = AppContext.getInstance();
			// Open database
			RecordTable srcDB = srcContext.db().getTable();
			// Rows are read from Params.observations, and rejected values are written back into
			// the RecordTable.
			Observations dstDB = Params.observations;
			// Both models are configured here, before the row pass calls their evaluate and
			// getScale methods.
			Params.primaryModel.setRunParams(srcContext.getRunParams());
			Params.primaryModel.setSettings(AppContext.getSettings());
			Params.secondaryModel.setSettings(AppContext.getSettings());
			// Mark the matching entries of each key
			ResultSet set = srcContext.getResults();
			set.entries.clear();
			for (String holeID : srcDB.keys(strings[1])) {
				int holeIndex = srcDB.getColumnIndex(holeID);
				// Runs 1 to Params.maxPly inclusive. For each key and run, both the flagged and
				// the unflagged entry are marked.
				for (int run = 1; run <= Params.maxPly; run++) {
					{
						IntArrayFile flaggedEntry = set.entryFor(holeID, holeIndex, run, true);
						// An entry becomes dirty only when its label matches filter ignoring case,
						// its flag equals invert and its offset equals threshold; any one mismatch
						// clears the mark. For example, label "A", flag false and offset 3 against
						// filter "a", invert false and threshold 3 gives true.
						if ((!(flaggedEntry.label.equalsIgnoreCase(filter)))
							|| (flaggedEntry.flag != (invert))
							|| (flaggedEntry.offset != (threshold)))
							flaggedEntry.dirty = false;
						else
							flaggedEntry.dirty = true;
					}
					{
						IntArrayFile unflaggedEntry = set.entryFor(holeID, holeIndex, run, false);
						if ((!(unflaggedEntry.label.equalsIgnoreCase(filter)))
							|| (unflaggedEntry.flag != (invert))
							|| (unflaggedEntry.offset != (threshold)))
							unflaggedEntry.dirty = false;
						else
							unflaggedEntry.dirty = true;
					}
				}
			}
			// Keep the error limit at least 10
			maxError = Math.max(maxError, 10);
			// Compare computed and recorded times for each row
			for (long row = 0; row < dstDB.size(); row++) {
				// Read the row's values
				int run = dstDB.getInt(row, Params.featureColumn);
				int program = dstDB.getInt(row, Params.quietColumn);
				float waterDepth = dstDB.getFloat(row, Params.sideColumn);
				float wellBoreDepth = dstDB.getFloat(row, Params.targetColumn);
				int mainTierIndex = dstDB.getInt(row, Params.primaryIndexColumn);
				int refTierIndex = dstDB.getInt(row, Params.secondaryIndexColumn);
				// Only entries of this run, and only rows whose program value is 0
				for (IntArrayFile histogram : set.entries) {
					// The program check sits inside the entry loop, so a row with a nonzero
					// program value is skipped for every entry.
					if ((histogram.offset != (run))
						|| (program != (0)))
						continue;
					float refDepth = dstDB.getFloat(row, Params.evalColumn);
					// Derived as 1000 times waterDepth divided by the mean of the two models'
					// scales for this run and tier. For example, waterDepth 1.5 with scales 1400
					// and 1600 gives 1500 / 1500 = 1.0.
					float obsT1 = ((1000 * (waterDepth)) / (0.5f * (Params.primaryModel.getScale(run, mainTierIndex) + Params.secondaryModel.getScale(run, refTierIndex))));
					// Both times are evaluated at depth 0 and re-evaluated at wellBoreDepth for
					// flagged entries. Negative results are then raised to 0.
					float mainTime = (Params.primaryModel.evaluate(run, mainTierIndex, 0, true, false));
					if (histogram.flag)
						mainTime = Params.primaryModel.evaluate(run, mainTierIndex, wellBoreDepth, true, false);
					mainTime = Math.max(mainTime, 0);
					float refTime = (Params.secondaryModel.evaluate(run, refTierIndex, 0, true, false));
					if (histogram.flag)
						refTime = Params.secondaryModel.evaluate(run, refTierIndex, wellBoreDepth, true, false);
					refTime = Math.max(refTime, 0);
					float obsT2 = refDepth;
					{
						// obsT2 is the row's evaluation value plus the primary model's base value
						// and both models' offsets for this tier and run.
						obsT2 += Params.primaryModel.baseValues[mainTierIndex][run];
						obsT2 += Params.primaryModel.offsets[mainTierIndex][run];
						obsT2 += Params.secondaryModel.offsets[refTierIndex][run];
					}
					// Absolute error
					float tofError = Math.abs(obsT2 - refTime - mainTime - obsT1);
					// Reject too small totals and marked entries above the limit
					boolean tooSmallT2 = obsT2 < 0.01f;
					// The maxError limit applies only to dirty entries, so an unmarked entry
					// reaches the histogram unless obsT2 is below 0.01.
					boolean overLimit = (histogram.dirty) && ((tofError) > (maxError));
					if (tooSmallT2 || overLimit) {
						// Writes -9999 to the source row recorded in this row, in the column given
						// by the entry's version.
						srcDB.setFloat(dstDB.getInt(row, Params.sourceRowColumn), histogram.version, -9999.0F);
					} else {
						// Add to histogram; the last bin collects larger errors
						int bin = Math.min((int) (tofError), histogram.values.length - 1);
						histogram.values[bin]++;
					}
				}
				// Update progress bar
				if ((row % 50000) == (0)) {
					listener.setMessage(String.format(strings[0], row,
						dstDB.size()));
					listener.setProgress(100.0 * row / dstDB.size());
				}
			}
			// Flushed before PicksChanged is posted with the table.
			srcDB.flush();
			EventBus.post(EventType.PicksChanged, this, srcDB);
		} catch (Exception e) {
			// On failure the message is kept in description, selected is set and false is
			// returned. Values written before the exception stay written.
			ErrorLog.log(e);
			description = e.getMessage();
			selected = true;
			return false;
		}
		return true;
	}

	/**
	 * Three entries, decoded by the static block in slot order 0, 1 and 2.
	 */
	private static final String[] strings;
	static {
		String[] decoded = new String[3];
		int index = 0;
		String encoded = "";
		{
			int state = -1;
			while (true) {
				// XOR decode of the current entry
				char[] chars = encoded.toCharArray();
				for (int pos = 0; pos < chars.length; pos++) {
					switch (pos % 5) {
						case 0:
							chars[pos] ^= 104;
							break;
						case 1:
							chars[pos] ^= 84;
							break;
						case 2:
							chars[pos] ^= 6;
							break;
						case 3:
							chars[pos] ^= 43;
							break;
						default:
							chars[pos] ^= 82;
							break;
					}
				}
				String value = new String(chars).intern();
				switch (state) {
					default:
						decoded[index] = value;
						index = 1;
						encoded = "";
						state = 0;
						continue;
					case 1:
						decoded[index] = value;
						strings = decoded;
						break;
					case 0:
						decoded[index] = value;
						index = 2;
						encoded = "";
						state = 1;
						continue;
				}
				break;
			}
		}
	}
}
