/*
 * Imports a comma-separated text file from the data directory into an observations store. run
 * reads the header to build typed columns in a DataTable2, then streams rows into that table and
 * hands it to an Observations writer in batches. AppContext's beginImport and endImport bracket
 * the streaming, and a TraceTableReloaded event is posted once the writer and reader are closed.
 * Failures are logged and reported through description and the return value.
 */
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;

import javax.swing.JOptionPane;

public class BaseLoader extends SerializableItem {

	private static final String[] decodedStrings;

	static {
		String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
		String[] strings = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int key;
				switch (i % 5) {
					case 0:
						key = 113;
						break;
					case 1:
						key = 90;
						break;
					case 2:
						key = 31;
						break;
					case 3:
						key = 7;
						break;
					default:
						key = 107;
						break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			strings[index] = new String(chars).intern();
		}
		decodedStrings = strings;
	}

	/** The observations file that run writes (the run context reads it). */
	static String observationsPath() {
		return FileUtils.combinePath(AppContext.getInstance().getDataDirectory(), decodedStrings[2]);
	}

	public BaseLoader() {
		locked = true;
		name = decodedStrings[14];
		visible = false;
		maxLength = 512;
	}

	@Override
	protected void notifyChanged() {
	}

	@Override
	public boolean run(ProgressListener listener) {
		final boolean guard = Globals.guard;
		BufferedReader reader = null;
		try {
			// The attribute value is joined directly onto the data-directory path below, followed
			// by a fixed suffix, to name the input file.
			String sensorsPath = attributes.getValue(decodedStrings[6], decodedStrings[3]);
			AppContext context = AppContext.getInstance();
			String path = FileUtils.combinePath(context.getDataDirectory(), decodedStrings[8]);
			String filePath = path + "" + sensorsPath + decodedStrings[9];

			if (!guard) {
				// A missing input file ends the run before beginImport, so no endImport is owed.
				if (!FileUtils.exists(filePath)) {
					description = decodedStrings[13];
					return false;
				}
				listener.setMessage(decodedStrings[1]);
			}

			reader = new BufferedReader(new FileReader(filePath));
			String firstLine = reader.readLine();
			String traceFilePath = firstLine;
			if (!guard) {
				// An empty file has no header line. The reader is closed here because this return
				// does not pass through the catch block.
				if (firstLine == null) {
					reader.close();
					JOptionPane.showMessageDialog(null,
							decodedStrings[4],
							decodedStrings[10], JOptionPane.ERROR_MESSAGE);
					return false;
				}
				traceFilePath = context.getDataDirectory() + "" + decodedStrings[2];
			}
			// From here the import is open; endImport runs after a normal finish, or in the catch
			// block once the reader exists.
			context.beginImport();
			FileUtils.preparePath(traceFilePath);
			path = FileUtils.combinePath(context.getDataDirectory(), decodedStrings[2]);

			DataTable dataTable = new DataTable2();
			dataTable.setName(decodedStrings[3]);
			
			ArrayList<String> dataColumns = TimeFormat.parseHeader(firstLine, true);
			ColumnType[] types = new ColumnType[dataColumns.size()];
			int col = 0;		
			for (String colName : dataColumns) {
				ColumnType columnType = ColumnType.Float;
				String columnName = colName;
				if (!guard) {
					// a type suffix is stripped from the header name
					String searchKey = decodedStrings[5];
					// Each matching check cuts the last two characters from the original header
					// name, so when several suffixes match, the later check sets the type.
					if (colName.endsWith(searchKey)) {
						columnType = ColumnType.Double;
						columnName = colName.substring(0, colName.length() - 2);
					}
					searchKey = decodedStrings[0];
					if (colName.endsWith(searchKey)) {
						columnType = ColumnType.Float;
						columnName = colName.substring(0, colName.length() - 2);
					}
					searchKey = decodedStrings[7];
					if (colName.endsWith(searchKey)) {
						columnType = ColumnType.Int;
						columnName = colName.substring(0, colName.length() - 2);
					}
					dataTable.addColumn(columnName, columnType);
				}
				types[col++] = columnType;
				if(guard) break;
			}

			Observations observations = new Observations(path, decodedStrings[3], dataTable, 8);

			String nextLine = reader.readLine(); 
			int rowsImported = 0; 
			int rowCount;
			do {
				if (nextLine != null) {

					ArrayList<String> elements = TimeFormat.split(nextLine, ',');
					int rowIndex = dataTable.addRow();
					rowCount = 0;
					if(guard) break;
					for (col = 0; col < elements.size(); col++) {
						String element = elements.get(col);
						if((element != null) && (!element.isEmpty())){
							dataTable.setText(rowIndex, col, element);
						} else {
							dataTable.setText(rowIndex, col, decodedStrings[12]);
						}
					}
					nextLine = reader.readLine(); 

					// The table is written and cleared each time it reaches 1000 rows, so it holds
					// at most that many between writes.
					if(dataTable.getRowCount() >= 1000) {

						observations.write(dataTable);
						dataTable.clear(false);
					}

					if((++rowsImported) % 10000 == 0) {
						listener.setMessage(decodedStrings[11] + Integer.toString(rowsImported));
					}
				} else {
					// At end of input, rowCount is whatever remains in the table. With 2500 data
					// rows, writes at 1000 and 2000 leave 500 for the final write below.
					rowCount = dataTable.getRowCount();
					break;
				}
			}while (true);

			if(guard) return (rowCount & 1) != 0;

			if(rowCount >= 1) {
				observations.write(dataTable);
				dataTable.clear(false);
			}

			// The writer is closed before the reader and before endImport, and only then are
			// listeners told that the trace table changed.
			observations.close(null);
			reader.close(); 
			context.endImport();		
			EventBus.post(EventType.TraceTableReloaded, null, null);
			return true;			
		} catch(Exception e) {
			ErrorLog.log(e);
			// Cleanup runs only if the reader was opened. The exception message becomes the
			// description, and the item is marked selected.
			if (reader != null) {
				try { reader.close(); } catch(Exception ex) { ErrorLog.log(ex); }
				AppContext.getInstance().endImport();
			}
			description = e.getMessage();
			selected = true;
			return false;
		}
	}
}
