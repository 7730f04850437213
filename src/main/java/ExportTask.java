/*
 * Writes a plain-text export of the main table: each row whose visibility column is zero becomes a
 * header line, followed by one line per sample record loaded from the database for that row's id.
 * When includeDetails is set, computeLayerValues first fills a result column of each loaded sample
 * from two second-order curves and three thresholds. Column names and line tags come from the
 * strings2 table built in the static initializer, and FlowState.flag is read once per call to
 * steer the loops.
 */
import java.io.BufferedWriter;
import java.io.FileWriter;

public class ExportTask extends SerializableItem {
	
	protected Series lowCurve = new Series();
	protected Series highCurve = new Series();
	
	public String fileName;
	
	public boolean includeDetails = false;
	/**
	 * The three thresholds serve twice: as the curves' limits and as divisors of the raw value, so
	 * a zero threshold yields an infinite or NaN term rather than an exception.
	 */
	public double lowThreshold = 3000;
	public double midThreshold = 6000;
	public double highThreshold = 8000;
	
	/**
	 * baseline is subtracted from each sample coordinate, and baseline - floor is the curves'
	 * second input, 600 with these defaults.
	 */
	public double baseline = 0;
	public double floor = -600;

	public ExportTask() {
		boolean flag = FlowState.flag;
		locked = true;
		name = strings2[17];
		visible = false;
		maxLength = 512;
		// When invertFlag is set, constructing a task toggles the shared FlowState.flag, which run
		// and computeLayerValues read at their start.
		if (AppContext.invertFlag) {
			FlowState.flag = !flag;
		}
	}
			
	@Override
	protected void notifyChanged() {
		
	}
	
	/**
	 * Fills the result column of the samples with the smallest of three scaled raw values, two of
	 * them offset by the curves' outputs, writing into the sample cells in place.
	 */
	protected void computeLayerValues(SampleSet sampleSet) {
		boolean flag = FlowState.flag;
		
		try {
			// Order and limits are set on every call, so threshold changes made between calls take
			// effect.
			lowCurve.order = 2;
			
			lowCurve.limits[0] = lowThreshold;
			lowCurve.limits[1] = midThreshold;
			lowCurve.limits[2] = highThreshold;
	
			highCurve.order = 2;
			
			highCurve.limits[0] = lowThreshold;
			highCurve.limits[1] = midThreshold;
			highCurve.limits[2] = highThreshold;

			sampleSet.getSchema().indexOf(strings2[3], strings2[4]);
			int highX = sampleSet.getSchema().indexOf(strings2[3], strings2[5]);
	
			sampleSet.getSchema().indexOf(strings2[0], strings2[4]);
			int highZ = sampleSet.getSchema().indexOf(strings2[0], strings2[5]);
			
			int resultCol = sampleSet.getSchema().indexOf(strings2[2], strings2[1]);
			int rawCol = sampleSet.getSchema().indexOf(strings2[2], strings2[6]);
			
			for (int i = 0; i < sampleSet.size(); i++) {
				Cell cells = sampleSet.get(i).getValues();
				
				// The raw value and the curve outputs are narrowed to float, so the arithmetic
				// below runs in float precision.
				float raw = (float)cells.getDouble(rawCol);
				
				lowCurve.inputs[0] = cells.getDouble(highZ) - baseline;
				lowCurve.inputs[1] = baseline - floor;
				
				float lowA1 = (float) lowCurve.evaluate(1);
				float lowA2 = (float) lowCurve.evaluate(2);
				
				highCurve.inputs[0] = cells.getDouble(highX) - baseline;
				highCurve.inputs[1] = baseline - floor;

				float highA1 = (float)highCurve.evaluate(1);
				float highA2 = (float)highCurve.evaluate(2);
				
				// Example with default thresholds, raw 30 and all curve outputs zero: low = 10,
				// mid = 5, high = 3.75, so 3.75 is stored.
				float low = 1000f * raw / (float)lowThreshold;
				float mid = 1000f * raw / (float)midThreshold + lowA1 + highA1;
				float high = 1000f * raw / (float)highThreshold + lowA2 + highA2;
				
				float result = Math.min(low, mid);
				result = Math.min(result, high);
	
				cells.set(resultCol, result);

				if (flag) break;
			}
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}
	
	@Override
	public boolean run(ProgressListener listener) {

		boolean flag = FlowState.flag;
		BufferedWriter writer = null;
		
		try {
			
			attributes.put(strings2[10], strings2[2]);
			
			AppContext context = AppContext.getInstance();			

			DataTable outTable = context.getMainTable();
			
			int idCol = outTable.getColumnIndex(strings2[13]);
			int visCol = outTable.getColumnIndex(strings2[4]);
		
			int lifeCol = outTable.getColumnIndex(strings2[8]);
			int progCol = outTable.getColumnIndex(strings2[7]);
			int bpCol = outTable.getColumnIndex(strings2[5]);
			
			
			// -9999 marks an absent optional column; the >= 0 tests below choose between its text
			// and the placeholder strings2[9].
			int optionCol = -9999;
			int bp2Col = -9999;
			
			boolean exists = outTable.hasColumn(strings2[16]);
			
			if (exists) {
				optionCol = outTable.getColumnIndex(strings2[16]);
			}
			
			exists = outTable.hasColumn(strings2[12]);
			
			if (exists) {
				bp2Col = outTable.getColumnIndex(strings2[12]);
			}
			
			SampleSet sampleSet = new SampleSet();
			
			// FileWriter replaces any existing file at fileName; a null fileName fails here and
			// goes to the catch.
			writer = new BufferedWriter(new FileWriter(fileName));
			
			double completed = 0;
			
			for (int rowIndex = 0; rowIndex < outTable.getRowCount(); rowIndex++) {
				
				boolean visible = outTable.getInt(rowIndex, visCol) != 0;
				
				if (flag) return visible;
				
				// rows with the flag column set are only counted for progress
				if (!visible) {
				
					int id = outTable.getInt(rowIndex, idCol);
					
					// One SampleSet serves every row and is reset before each load; the id is
					// passed as both ends of the key range.
					sampleSet.reset(false);
					
					context.db().load(sampleSet, strings2[13], id, id);
					
					// Result values are recomputed only when includeDetails is set.
					if (flag || (includeDetails)) {
						
						computeLayerValues(sampleSet);
					}
						
					// Header line: a tag, then the id and three table fields, then each optional
					// field or a placeholder, every field followed by a space.
					writer.write(strings2[11]);
					
					writer.write(Integer.toString(id) + " ");
					writer.write(outTable.getText(rowIndex, lifeCol) + " ");
					writer.write(outTable.getText(rowIndex, progCol) + " ");
					writer.write(outTable.getText(rowIndex, bpCol) + " ");
					
					if (flag || (optionCol >= 0))
						writer.write(outTable.getText(rowIndex, optionCol) + " ");
					else 
						writer.write(strings2[9]);
					
					if (flag || (bp2Col >= 0))
						writer.write(outTable.getText(rowIndex, bp2Col) + " ");
					else
						writer.write(strings2[9]);
					
					writer.newLine();
					
		
					sampleSet.getSchema().indexOf(strings2[3], strings2[4]);
					int id2 = sampleSet.getSchema().indexOf(strings2[3], strings2[15]);
					int lifeCol2 = sampleSet.getSchema().indexOf(strings2[3], strings2[8]);
					int progCol2 = sampleSet.getSchema().indexOf(strings2[3], strings2[7]);
					int bpCol2 = sampleSet.getSchema().indexOf(strings2[3], strings2[5]);
					int visCol2 = sampleSet.getSchema().indexOf(strings2[2], strings2[1]);

					Record rec;
					
					// One line per loaded record, tagged with strings2[14]; its last field uses
					// the same schema lookup as the result column computeLayerValues writes.
					for (int i = 0; i < sampleSet.size(); i++) {
						rec = sampleSet.get(i);
						
						writer.write(strings2[14]);
						
						int balanceId = rec.getValues().getInt(id2);
						
						writer.write(Integer.toString(balanceId) + " ");
						writer.write(rec.getValues().getText(lifeCol2) + " ");
						writer.write(rec.getValues().getText(progCol2) + " ");
						writer.write(rec.getValues().getText(bpCol2) + " ");
						writer.write(rec.getValues().getText(visCol2)  + " ");
						writer.newLine();
					}
				}
				
				// Progress uses the index before the increment, so with 4 rows it reports 0, 25,
				// 50 and 75, never 100.
				completed = 100.0 * rowIndex / outTable.getRowCount();
				
				listener.setProgress(completed);
				
				if (flag) break;			

				// Setting dirty ends the loop after this row when the table has fewer rows than
				// the new index; the file is still closed and true returned.
				if (flag || this.dirty) rowIndex = 100000000;
			}
			
			writer.close();

			return true;

		} catch (Exception ex) {
			ErrorLog.log(ex);
			description = ex.getMessage();
			selected = true;
			return false;
		} finally {
			try {
				// This close matters when an exception skipped the one on the success path.
				if (writer != null) writer.close();
			} catch (Exception ex) {
				ErrorLog.log(ex);
			}
		}
		
	}
	
	private static final String[] strings2;	
	static {
		String[] decoded = new String[18];
		String[] arr = decoded;
		int i = 0;
		String str = "";
		int last = -1;
		// Each pass XORs the characters of str with a key that cycles every five positions,
		// interns the result and stores it at arr[i]; last then picks the next slot, starting with
		// the default case for slot 0 and ending after case 16 fills slot 17.
		decode:
		while (true) {
			int k = last;
			char[] chars = str.toCharArray();
			int max = chars.length;
			char[] chars2 = chars;
			for (int l = 0; (max = max) > l; l++) {
				char[] arr1 = chars2;
				int oldi = l;
				char c = arr1[oldi];
				int log;
				switch (l % 5) {
				case 0:
					log = 122;
					break;
				case 1:
					log = 87;
					break;
				case 2:
					log = 18;
					break;
				case 3:
					log = 106;
					break;
				default:
					log = 74;
					break;
				}
				arr1[oldi] = (char)(c ^ log);
			}
			String val = new String(chars2).intern();
			int mark = max;
			switch (k) {
			case 0:
				arr[i] = val;
				arr = decoded;
				i = 2;
				str = "";
				last = 1;
				break;
			case 1:
				arr[i] = val;
				arr = decoded;
				i = 3;
				str = "";
				last = 2;
				break;
			case 2:
				arr[i] = val;
				arr = decoded;
				i = 4;
				str = "";
				last = 3;
				break;
			case 3:
				arr[i] = val;
				arr = decoded;
				i = 5;
				str = "";
				last = 4;
				break;
			case 4:
				arr[i] = val;
				arr = decoded;
				i = 6;
				str = "";
				last = 5;
				break;
			case 5:
				arr[i] = val;
				arr = decoded;
				i = 7;
				str = "";
				last = 6;
				break;
			case 6:
				arr[i] = val;
				arr = decoded;
				i = 8;
				str = "";
				last = 7;
				break;
			case 7:
				arr[i] = val;
				arr = decoded;
				i = 9;
				str = "";
				last = 8;
				break;
			case 8:
				arr[i] = val;
				arr = decoded;
				i = 10;
				str = "";
				last = 9;
				break;
			case 9:
				arr[i] = val;
				arr = decoded;
				i = 11;
				str = "";
				last = 10;
				break;
			case 10:
				arr[i] = val;
				arr = decoded;
				i = 12;
				str = "";
				last = 11;
				break;
			case 11:
				arr[i] = val;
				arr = decoded;
				i = 13;
				str = "";
				last = 12;
				break;
			case 12:
				arr[i] = val;
				arr = decoded;
				i = 14;
				str = "";
				last = 13;
				break;
			case 13:
				arr[i] = val;
				arr = decoded;
				i = 15;
				str = "";
				last = 14;
				break;
			case 14:
				arr[i] = val;
				arr = decoded;
				i = 16;
				str = "";
				last = 15;
				break;
			case 15:
				arr[i] = val;
				arr = decoded;
				i = 17;
				str = "";
				last = 16;
				break;
			case 16:
				arr[i] = val;
				break decode;
			default:
				arr[i] = val;
				arr = decoded;
				i = 1;
				str = "";
				last = 0;
			}
		}
		strings2 = decoded;
	}
}
