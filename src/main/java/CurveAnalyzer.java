/** Class to alter the data used to draw the column displayed in a curve in some manner */
public class CurveAnalyzer extends AppConfig implements Chartable {

	/**
	 * The static block fills this table at class load and assigns every slot from 0 to 7 before
	 * any getter or compute method reads it.
	 */
	private static final String[] strings;


	/** Option label */
	@Override
	public String getTitle(){ return strings[1]; }

	/** Option key */
	@Override
	public String getKey(){ return strings[0]; }

	/** Option description */
	@Override
	public String getDescription(){ return strings[6]; }

	/** Is this option editable */
	@Override
	public boolean isEditable() { return true; }



	/* =======================================================================
	 * Constructor
	 * ======================================================================= */

	/** Constructor */
	public CurveAnalyzer(){
		super(3000);

		try{

			AppContext c = AppContext.getInstance();
			// Registers 0 as both the current value and the default for the key in strings[2] in
			// the shared context. Both compute methods repeat this step before they read anything.
			c.setValue(strings[2], 0);
			c.setDefault(strings[2], 0);

		} catch(Exception ex){ ErrorLog.report(ex); }
	}



	/* =======================================================================
	 * Operations
	 * ======================================================================= */

	@Override
	public void computeFirst() {

		boolean debug = DebugFlags.enabled;

		try{

			/* ===================================================================
			 * Sanity
			 * =================================================================== */

			if(model.size() < 1) return;



			/* ===================================================================
			 * Init
			 * =================================================================== */

			// Find out what primary column we use
			AppContext c = AppContext.getInstance();
			c.setValue(strings[2], 0);
			c.setDefault(strings[2], 0);
			// iCurrent is the column read as the multiplier and iEffPrim is the column read as the
			// base value. Both are looked up in the record schema, while portMain is the result
			// column in the target table.
			int iCurrent  = model.getSchema().indexOf(strings[5], strings[3]);
			int iEffPrim  = model.getSchema().indexOf(strings[4], strings[2]);
			IndexMap imMain = c.primaryIndex();
			DataTable resultsDataMain = c.getMainTable();
			int portMain = resultsDataMain.getColumnIndex(strings[2]);
			// The clamped value of the parameter field is scaled by 0.01 to give a fraction, so a
			// returned 50 becomes 0.5 and a returned 100 becomes 1.0.
			double resistancePrimaryDrop = 0.01 * SwingUtils.clampDoubleField(parameter, 50, 5, 100);



			/* ===================================================================
			 * Primary
			 * =================================================================== */
			for(int i = 0; i < model.size(); i++) {

				// Fetch record
				Record rr = model.get(i);
				// imMain maps the record id to its row in the results table. The lookup happens
				// for every record, before the range test below.
				int iResult = imMain.get(rr.id);

				// Read values
				double cc = rr.getValues().getDouble(iCurrent);
				double rdrop = rr.getValues().getDouble(iEffPrim);
				if(debug) return;
				// Only values strictly between -3000 and 3000 are applied. A value of exactly
				// ±3000, or NaN, skips the record: nothing is written and no change is logged.
				if(cc > -3000) if(cc < 3000) {
					// Worked example: base 1.2, value 10 and fraction 0.5 give 1.2 + 10 × 0.5 =
					// 6.2, which is written to the record's row.
					rdrop += cc * resistancePrimaryDrop;

					// Set as result
					resultsDataMain.setDouble(iResult, portMain, rdrop);

					// Broadcast
					getChangeLog().log(strings[4], strings[2], rr.id, rdrop);
				}
			}



		} catch(Exception ex){ ErrorLog.report(ex); }
	}


	/**
	 * Mirrors computeFirst, but reads the base from the column pair strings[7]/strings[2],
	 * resolves rows through the secondary index and writes into the auxiliary table. The two
	 * passes therefore fill separate tables from the same records, using the same multiplier
	 * column and fraction.
	 */
	@Override
	public void computeSecond() {

		boolean debug = DebugFlags.enabled;

		try{

			/* ===================================================================
			 * Sanity
			 * =================================================================== */

			if(model.size() < 1) return;



			/* ===================================================================
			 * Init
			 * =================================================================== */

			// Find out what alternate column we use
			AppContext c = AppContext.getInstance();
			c.setValue(strings[2], 0);
			c.setDefault(strings[2], 0);
			int iCurrent  = model.getSchema().indexOf(strings[5], strings[3]);
			int iEffPrim  = model.getSchema().indexOf(strings[7], strings[2]);
			IndexMap imMain = c.secondaryIndex();
			DataTable resultsDataMain = c.getAuxiliaryTable();
			int portMain = resultsDataMain.getColumnIndex(strings[2]);
			double resistancePrimaryDrop = 0.01 * SwingUtils.clampDoubleField(parameter, 50, 5, 100);



			/* ===================================================================
			 * Alternate
			 * =================================================================== */
			for(int i = 0; i < model.size(); i++) {

				// Fetch record
				Record rr = model.get(i);
				// Rows here come from the secondary index and must belong to the auxiliary table,
				// not the main one.
				int iResult = imMain.get(rr.id);

				// Read values
				double cc = rr.getValues().getDouble(iCurrent);
				double rdrop = rr.getValues().getDouble(iEffPrim);
				if(debug) return;
				// Uses the same open range of -3000 to 3000 as the primary pass. Records outside
				// it keep whatever the auxiliary table already held.
				if(cc > -3000) if(cc < 3000) {
					rdrop += cc * resistancePrimaryDrop;

					// Set as result
					resultsDataMain.setDouble(iResult, portMain, rdrop);

					// Broadcast
					getChangeLog().log(strings[7], strings[2], rr.id, rdrop);
				}
			}



		} catch(Exception ex){ ErrorLog.report(ex); }
	}

	static
	{
		String[] result = new String[8];
		String[] target = result;
		int index = 0;
		String encoded = "";
		int step = -1;
		while (true) {
			int current = step;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			for (int pos = 0; length > pos; pos++) {
				char ch = chars[pos];
				int key;
				switch (pos % 5) {
					case 0:
						key = 50;
						break;
					case 1:
						key = 44;
						break;
					case 2:
						key = 82;
						break;
					case 3:
						key = 2;
						break;
					default:
						key = 34;
						break;
				}
				chars[pos] = (char) (ch ^ key);
			}
			String decoded = new String(chars).intern();
			switch (current) {
				case 0:
					target[index] = decoded;
					target = result;
					index = 2;
					encoded = "";
					step = 1;
					continue;
				case 1:
					target[index] = decoded;
					target = result;
					index = 3;
					encoded = "";
					step = 2;
					continue;
				case 2:
					target[index] = decoded;
					target = result;
					index = 4;
					encoded = "";
					step = 3;
					continue;
				case 3:
					target[index] = decoded;
					target = result;
					index = 5;
					encoded = "";
					step = 4;
					continue;
				case 4:
					target[index] = decoded;
					target = result;
					index = 6;
					encoded = "";
					step = 5;
					continue;
				case 5:
					target[index] = decoded;
					target = result;
					index = 7;
					encoded = "";
					step = 6;
					continue;
				case 6:
					target[index] = decoded;
					break;
				default:
					target[index] = decoded;
					target = result;
					index = 1;
					encoded = "";
					step = 0;
					continue;
			}
			break;
		}
		strings = result;
	}
}
