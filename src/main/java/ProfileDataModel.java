/*
 * Turns two tables into profile state. loadEntries builds one entry per row, indexes the entries
 * by CDP key and rebuilds the entries list in ascending key order. loadSegments groups rows into
 * flagged segments. The constructor creates these collections, resolves the store path under the
 * application's data directory and loads settings, and the loaders and reset rely on those
 * collections. Column names come from TAGS by index. Each loader logs any failure and returns
 * false.
 */
import java.util.ArrayList;

public class ProfileDataModel extends AppSettings {
	
	public IndexMap2<ProfileEntry> sortedEntries;
	public ArrayList<ProfileEntry> entries;
	public int minKey, maxKey;
	public ArrayList<ProfileSegment> segments;
	
	public boolean loadSegments(DataTable lsTable) {
		try {
			segments.clear();
			// Column indices are looked up by tag once, before any row is scanned.
			int iCDP = lsTable.getColumnIndex(TAGS[13]);
			int iSkip = lsTable.getColumnIndex(TAGS[7]);
			int iAbsLVZ = lsTable.getColumnIndex(TAGS[19]);
			int iAbsHVZ = lsTable.getColumnIndex(TAGS[18]);
			int iLt0 = lsTable.getColumnIndex(TAGS[10]);
			int iPntLVZ = lsTable.getColumnIndex(TAGS[17]);
			int iLt1 = lsTable.getColumnIndex(TAGS[9]);
			int iPntHVZ = lsTable.getColumnIndex(TAGS[14]);
			int iUt0 = lsTable.getColumnIndex(TAGS[11]);
			int iUt1 = lsTable.getColumnIndex(TAGS[12]);
			int iSt0 = lsTable.getColumnIndex(TAGS[16]);
			int iSt1 = lsTable.getColumnIndex(TAGS[15]);
			int iOrdinal = lsTable.getColumnIndex(TAGS[8]);
			// This placeholder exists only so that unflagged rows before the first flagged row
			// reach the flag check; it is never added to segments.
			ProfileSegment lastSegment = new ProfileSegment(this);
			for(int r=0; r < lsTable.getRowCount(); r++) {
				int skipFlag = lsTable.getInt(r, iSkip);
				int spi1 = lsTable.getInt(r, iUt1);
				int spi2 = lsTable.getInt(r, iSt0);
				int spu1 = lsTable.getInt(r, iSt1);
				int spu2 = lsTable.getInt(r, iOrdinal);
				// Each row yields two point groups, (pi1, pi2, spi1, spi2) and (pu1, pu2, spu1,
				// spu2), and both are added together.
				int pi1 = lsTable.getInt(r, iPntLVZ);
				int pi2 = lsTable.getInt(r, iLt1);
				int pu1 = lsTable.getInt(r, iPntHVZ);
				int pu2 = lsTable.getInt(r, iUt0);
				ProfileSegment currentSegment = lastSegment;
				if(skipFlag < 1) {
					// rows without a flag extend the current segment, if any
					if(currentSegment.flag > 0) {
						currentSegment.addPoints(pi1, pi2, spi1, spi2);
						currentSegment.addPoints(pu1, pu2, spu1, spu2);
					}
					continue;
				}
				// A row with a flag of 1 or more starts a new segment; for example, flags 1, 0, 0,
				// 2 give two segments, the first holding the points of three rows.
				currentSegment = new ProfileSegment(this);
				currentSegment.flag = skipFlag;
				lastSegment = currentSegment;
				currentSegment.addPoints(pi1, pi2, spi1, spi2);
				currentSegment.addPoints(pu1, pu2, spu1, spu2);
				// Level and depths with a magnitude of 99999 or more are replaced by 0.0.
				currentSegment.level = clampValue(lsTable.getDouble(r, iLt0), 0.0);
				currentSegment.lowDepth = clampValue(lsTable.getDouble(r, iAbsLVZ), 0.0);
				currentSegment.highDepth = clampValue(lsTable.getDouble(r, iAbsHVZ), 0.0);
				currentSegment.cdp = lsTable.getInt(r, iCDP);
				segments.add(lastSegment);
			}
			return true;
		} catch (Exception err) {
			ErrorLog.log(err);
		}
		return false;
	}	 
	
	/**
	 * Returns val when its magnitude is below 99999 and safe otherwise; -123.4 stays, 1e5 becomes
	 * safe, and NaN fails the comparison and also yields safe.
	 */
	protected double clampValue(double val, double safe) {
		double fval = Math.abs(val);
		if(fval < 99999) 
			return val;
		return safe;
	}
	
	public boolean loadEntries(DataTable odsTable) {
		try {
			entries.clear();
			sortedEntries.clear();
			// The sentinels make the first key set both bounds; with no rows min stays above max,
			// so the ordering loop never runs.
			minKey = Integer.MAX_VALUE;
			maxKey = Integer.MIN_VALUE;
			int iCDP = odsTable.getColumnIndex(TAGS[4]);
			int iSkip = odsTable.getColumnIndex(TAGS[3]);
			int iRefl = odsTable.getColumnIndex(TAGS[5]);
			int iSrcZ = odsTable.getColumnIndex(TAGS[2]);
			int iSrcY = odsTable.getColumnIndex(TAGS[1]);
			int iSrcX = odsTable.getColumnIndex(TAGS[6]);
		    for(int r=0; r<odsTable.getRowCount(); r++) {
		    	ProfileEntry currentEntry = new ProfileEntry(this);
	    		currentEntry.row = r;
		    	currentEntry.key = odsTable.getInt(r, iCDP);
		    	currentEntry.skip = odsTable.getInt(r, iSkip);
		    	currentEntry.reflection = odsTable.getInt(r, iRefl);
		    	currentEntry.sourceZ = odsTable.getInt(r, iSrcZ);
		    	currentEntry.sourceY = odsTable.getInt(r, iSrcY);
		    	currentEntry.sourceX = odsTable.getInt(r, iSrcX);
		    	sortedEntries.put(currentEntry, currentEntry.key);
		    	minKey = Math.min(minKey, currentEntry.key);
		    	maxKey = Math.max(maxKey, currentEntry.key);
		    }
		    // Walks every integer key from min to max so entries comes out sorted by key; the cost
		    // grows with the key span rather than the row count.
		    for(int r=minKey; r <= maxKey; r++) {
		    	if(!sortedEntries.contains(r)) 
		    		// handle gaps in CDP sequence
		    		continue;
		    	entries.add(sortedEntries.get(r));
		    }
		    return true;
		}  catch (Exception err) {
			ErrorLog.log(err);
		}
		return false;
	}	
	
	/**
	 * Clears the collections but leaves minKey and maxKey at their last values.
	 */
	public void reset() {
	    try {
	    	entries.clear();
	    	sortedEntries.clear(); 
	    	segments.clear(); 
	    } catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}
	
	public ProfileDataModel(String storeURI) throws Exception {
		try {
			segments = new ArrayList<ProfileSegment>();
			entries = new ArrayList<ProfileEntry>();			
			sortedEntries = new IndexMap2<ProfileEntry>();
			storeUri = storeURI;
			storePath = FileUtils.combinePath(AppContext.getInstance().getDataDirectory(), storeUri);
			// TAGS[0] is appended as a suffix to the store path to form the settings file path.
			dataPath = storePath + TAGS[0];
			settings.load(dataPath);
			// initialized becomes true only if every earlier step succeeded, because errors are
			// logged here rather than rethrown.
			initialized = true;
		} catch(Exception err) {
			ErrorLog.log(err);
		}
	}

	// XOR-decodes a stored string
	private static String decode(String s) {
		char[] cs = s.toCharArray();
		for(int i=0; i<cs.length; i++) {
			int key;
			switch(i % 5) {
				case 0: key = 13; break;
				case 1: key = 48; break;
				case 2: key = 61; break;
				case 3: key = 123; break;
				default: key = 119; break;
			}
			cs[i] = (char)(cs[i] ^ key);
		}
		return new String(cs).intern();
	}
	
	/**
	 * Index 0 is the path suffix, indices 1 to 6 are used by loadEntries and indices 7 to 19 by
	 * loadSegments.
	 */
	private static final String[] TAGS = new String[] { 
		decode(""), 
		decode(""), 
		decode(""), 
		decode(""), 
		decode(""), 
		decode(""), 
		decode(""), 
		decode(""), 
		decode(""), 
		decode(""), 
		decode(""), 
		decode(""), 
		decode(""), 
		decode(""), 
		decode(""), 
		decode(""), 
		decode(""), 
		decode(""), 
		decode(""), 
		decode("")};
}
