import com.mongodb.BasicDBObject;
import com.mongodb.BulkWriteOperation;
import com.mongodb.DB;
import com.mongodb.DBCollection;
import com.mongodb.DBCursor;
import com.mongodb.MongoClient;
import com.mongodb.client.MongoCollection;
import com.mongodb.client.MongoDatabase;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.nio.ByteBuffer;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.bson.Document;

public class DatabaseMenu implements ActionListener{
	protected JMenu menu = new JMenu(strings[36]); //$NON-NLS-1$
	protected JMenuItem setupItem, listItem, segyExportItem, benchmarkItem,
		queryItem, viewerItem, loadSqlItem, exportTextItem, exportCsvItem;

	public DatabaseMenu(JMenuBar menuBar){
		try{
			setupItem = createMenuItem(menu, strings[41]);
			listItem = createMenuItem(menu, strings[39]);
			benchmarkItem = createMenuItem(menu, strings[38]);
			queryItem = createMenuItem(menu, strings[37]);
			menu.addSeparator();
			segyExportItem = createMenuItem(menu, strings[40]);
			menu.addSeparator();
			viewerItem = createMenuItem(menu, strings[43]);
			menu.addSeparator();
			loadSqlItem = createMenuItem(menu, strings[35]);
			exportTextItem = createMenuItem(menu, strings[34]);
			exportCsvItem = createMenuItem(menu, strings[42]);
			menuBar.add(menu);
		}
		catch (Exception e) {ErrorLog.log(e);}
	}

	protected JMenuItem createMenuItem(JMenu menu, String text){
		try{
			JMenuItem item = new JMenuItem(text);
			menu.add(item);
			item.addActionListener(this);
			return item;
		}
		catch (Exception e) {ErrorLog.log(e);}
		return null;
	}

	protected void dropDatabase(MongoClient mongo, String databaseName){
		try{
			new PrintCallback(this);
			MongoDatabase db = mongo.getDatabase(databaseName);
			db.drop();
			mongo.listDatabaseNames().forEach(new DatabaseNameConsumer(this));
		}
		catch (Exception e) {ErrorLog.log(e);}
	}

	protected void insertTable(MongoDatabase db, DataTable table){
		try{
			long timerStart = System.currentTimeMillis();
			MongoCollection<Document> coll = db.getCollection(table.getName());
			List<Document> documents = new ArrayList<Document>();

			int wellIdColNum = table.getColumnIndex(table.getName() + strings[47]);
			for(int row = 0; row < table.getRowCount(); row++){
				int id = table.getInt(row, wellIdColNum);
				Document document = new Document(strings[3], id);

				for(int col = 0; col < table.getColumnCount(); col++){
					document = document.append(table.getColumnName(col),
						table.getDouble(row, col));
				}
				documents.add(document);
			}
			if(documents.size() > 0) coll.insertMany(documents);
			
			long elapsedMs = System.currentTimeMillis() - timerStart;
			System.out.println(strings[46] + elapsedMs);
		}		
		catch (Exception e) {ErrorLog.log(e);}
	}	

	protected void insertRecords(MongoDatabase db, RecordTable recordTable){
		try{
			long timerStart = System.currentTimeMillis();
			MongoCollection<Document> coll = db.getCollection(strings[26]);

			long blockTimerStart = System.currentTimeMillis();
			int xIndex = recordTable.getColumnIndex(strings[8]);
			int yIndex = recordTable.getColumnIndex(strings[2]);
			int uniqueIdIndex = recordTable.getColumnIndex(strings[20]);
			int wellIdIndex = recordTable.getColumnIndex(strings[21]);

			List<Document> documents = new ArrayList<Document>();
			for(long id = 0; id < recordTable.getRowCount(); id++){
				Document document = new Document(strings[3], id)
					.append("", recordTable.getInt(id, xIndex))
					.append("", recordTable.getInt(id, yIndex))
					.append("", recordTable.getInt(id, uniqueIdIndex))
					.append("", recordTable.getInt(id, wellIdIndex));
				documents.add(document);
				if(documents.size() > 50000){
					coll.insertMany(documents);
					documents.clear();
					long blockElapsedMs = System.currentTimeMillis() - blockTimerStart;
					System.out.println(strings[45] + blockElapsedMs);
					blockTimerStart = System.currentTimeMillis(); 
				}
			}
			if(documents.size() > 0){
				coll.insertMany(documents);
				documents.clear();
				long blockElapsedMs = System.currentTimeMillis() - blockTimerStart;
				System.out.println(strings[45] + blockElapsedMs);
				blockTimerStart = System.currentTimeMillis(); 
			}

			long elapsedMs = System.currentTimeMillis() - timerStart;
			System.out.println(strings[44] + elapsedMs);

			// Create indexes:
			createIndex(coll, "");
			createIndex(coll, "");
		}
		catch (Exception e) {ErrorLog.log(e);}
	}

	protected void createIndex(MongoCollection<Document> coll, String field){
		try{
			long timerStart = System.currentTimeMillis();
			coll.createIndex(new Document(field, 1));
			long elapsedMs = System.currentTimeMillis() - timerStart;
			System.out.println(strings[13] + elapsedMs);
		}
		catch (Exception e) {ErrorLog.log(e);}
	}

	protected void runQueryBenchmark(){
		try{
			AppContext appContext = AppContext.getInstance();
			MongoClient mongo = new MongoClient(strings[1], 27017);
			DB db = mongo.getDB(appContext.getProjectName());
			DBCollection coll = db.getCollection(strings[26]);

			for(int keyValue = 1000; keyValue < 4000; keyValue += 300){
				long timerStart = System.currentTimeMillis();
				BasicDBObject query = new BasicDBObject("", keyValue); //$NON-NLS-1$
				DBCursor cursor = coll.find(query);
				int recordCount = 0;
				while(cursor.hasNext()){
					cursor.next();
					recordCount++;
				}
				long elapsedMs = System.currentTimeMillis() - timerStart;
				System.out.println(strings[49] + elapsedMs + strings[48] + recordCount);
			}

			for(int keyValue = 1000; keyValue < 4000; keyValue += 300){
				long timerStart = System.currentTimeMillis();
				BasicDBObject query = new BasicDBObject("", keyValue); //$NON-NLS-1$
				DBCursor cursor = coll.find(query);
				int recordCount = 0;
				while(cursor.hasNext()){
					cursor.next();
					recordCount++;
				}
				long elapsedMs = System.currentTimeMillis() - timerStart;
				System.out.println(strings[50] + elapsedMs + strings[48] + recordCount);
			}
		}
		catch (Exception e) {ErrorLog.log(e);}
	}

	protected void runInsertBenchmark(){
		try{
			long timerStart = System.currentTimeMillis();
			AppContext appContext = AppContext.getInstance();
			RecordTable amplitudeStore = appContext.db().getTable();
			long rowCount = amplitudeStore.getRowCount();
			long firstRow = 0;
			int blockSize = 10000;

			MongoClient mongo = new MongoClient(strings[1], 27017);
			dropDatabase(mongo, strings[4]);

			DBCollection coll = mongo.getDB(strings[4]).getCollection(strings[5]);

			SampleSet sampleSet = new SampleSet(); 
			float[] array = new float[3];
			ByteBuffer byteBuffer = null;
			while (firstRow < rowCount){
				sampleSet.reset(false);
				System.gc();
				System.gc();
				appContext.loadSamples(sampleSet, firstRow, blockSize, true);

				// Get the column numbers for certain columns.
				int xNumber = sampleSet.getSchema().indexOf(strings[12],strings[8]);
				int yNumber = sampleSet.getSchema().indexOf(strings[7],strings[2]);

				BulkWriteOperation bulk = coll.initializeUnorderedBulkOperation();
				for(int sampleNumber = 0; sampleNumber < sampleSet.size(); sampleNumber++){
					Record record = sampleSet.get(sampleNumber);

					BasicDBObject document = new BasicDBObject(strings[3], firstRow + sampleNumber);
					document.append(strings[8], record.getValues().getDouble(xNumber));
					document.append(strings[2], record.getValues().getDouble(yNumber));

					int arrayElementCount = record.getCanvas().getLength();
					if(arrayElementCount != array.length || byteBuffer == null){
						array = new float[record.getCanvas().getLength()];
						byteBuffer = ByteBuffer.allocate(4 * array.length);
					}

					record.getCanvas().copyValues(array);
					for(int index = 0; index < array.length; index++) byteBuffer.putFloat(4 * index, array[index]);
					document.append(strings[11], byteBuffer.array().clone());

					bulk.insert(document);
				}
				bulk.execute();
				System.out.println(strings[9] + firstRow);

				firstRow += blockSize;
			}

			long elapsedMs = System.currentTimeMillis() - timerStart;
			System.out.println(strings[10] + elapsedMs);

			timerStart = System.currentTimeMillis();

			elapsedMs = System.currentTimeMillis() - timerStart;
			System.out.println(strings[6] + elapsedMs);
		}
		catch (Exception e) {ErrorLog.log(e);}
	}	

	protected void setupDatabase(){
		try{
			AppContext appContext = AppContext.getInstance();
			MongoClient mongo = new MongoClient(strings[1], 27017);
			String databaseName = TimeFormat.format(appContext.getProjectName(), false);
			dropDatabase(mongo, databaseName);
			MongoDatabase db = mongo.getDatabase(databaseName);

			System.out.println(strings[0] + databaseName);

			insertTable(db, appContext.getMainTable());
			insertTable(db, appContext.getAuxiliaryTable());
			insertRecords(db, appContext.db().getTable());
		}
		catch (Exception e) {ErrorLog.log(e);}
	}

	protected void listCollections(){
		try{
			MongoClient mongo = new MongoClient(strings[1], 27017);

			for(String databaseName : mongo.getDatabaseNames()){
				System.out.println(" ");
				DB db = mongo.getDB(databaseName);
				for(String collectionName : db.getCollectionNames()){
					DBCollection collection = db.getCollection(collectionName);
					String s = String.format(strings[31],
						databaseName, collectionName, (int) collection.count());
					System.out.println(s);
				}
			}
		}
		catch (Exception e) {ErrorLog.log(e);}
	}

	protected void exportSegy(){
		try{
			SegyExportTask task = new SegyExportTask();
			AppContext.getInstance().runTask(task);
		}
		catch (Exception e) {ErrorLog.log(e);}
	}

	protected void exportCsv(){
		try{
			long timerStart = System.currentTimeMillis();
			long blockTimerStart = 0;
			long elapsedMs, usedMemoryMb;
			double percentDone;

			String directoryName = strings[33]; //$NON-NLS-1$
			String filename = directoryName + "" + strings[17]; //$NON-NLS-1$
			BufferedWriter writer = new BufferedWriter(new FileWriter(filename));
			Runtime runtime = Runtime.getRuntime();

			writer.write(strings[32]); //$NON-NLS-1$
			writer.newLine();
			AppContext appContext = AppContext.getInstance();
			RecordTable amplitudeStore = appContext.db().getTable();
			int xNumber = amplitudeStore.getColumnIndex(strings[8]);
			int yNumber = amplitudeStore.getColumnIndex(strings[2]);
			int uniqueIdNumber = amplitudeStore.getColumnIndex(strings[20]);
			int wellNumber = amplitudeStore.getColumnIndex(strings[21]);

			String formatString = strings[14]; //$NON-NLS-1$

			for(int sampleNumber = 0; sampleNumber < amplitudeStore.getRowCount(); sampleNumber++){
				String s = String.format(formatString, sampleNumber,
					amplitudeStore.getInt(sampleNumber, xNumber),
					amplitudeStore.getInt(sampleNumber, yNumber),
					amplitudeStore.getInt(sampleNumber, uniqueIdNumber),
					amplitudeStore.getInt(sampleNumber, wellNumber));
				writer.write(s);
				
				if(DatabaseMenu.abortFlag != 0){ writer.close(); return; }
	  
				if(sampleNumber % 50000 == 0){
					usedMemoryMb = (runtime.totalMemory() - runtime.freeMemory()) / 1000000;
					percentDone = 100.0 * sampleNumber / amplitudeStore.getRowCount();
					elapsedMs = System.currentTimeMillis() - timerStart;
					System.out.println(strings[19] + elapsedMs + strings[15] + percentDone + strings[16] + usedMemoryMb);
				}
				writer.newLine();
			}
			elapsedMs = System.currentTimeMillis() - timerStart;
			System.out.println(strings[22] + elapsedMs);
			writer.close();
		}
		catch (Exception e) {ErrorLog.log(e);}
	}
		
	protected void exportText(){
		try{
			long timerStart = System.currentTimeMillis();
			long blockTimerStart = 0;
			long elapsedMs, usedMemoryMb;
			double percentDone;

			String directoryName = strings[18]; //$NON-NLS-1$
			String filename = directoryName + "" + strings[17]; //$NON-NLS-1$
			BufferedWriter writer = new BufferedWriter(new FileWriter(filename));
			Runtime runtime = Runtime.getRuntime();

			writer.write(strings[23]); //$NON-NLS-1$
			writer.newLine();
			AppContext appContext = AppContext.getInstance();
			RecordTable amplitudeStore = appContext.db().getTable();
			int xNumber = amplitudeStore.getColumnIndex(strings[8]);
			int yNumber = amplitudeStore.getColumnIndex(strings[2]);
			int uniqueIdNumber = amplitudeStore.getColumnIndex(strings[20]);
			int wellNumber = amplitudeStore.getColumnIndex(strings[21]);

			String formatString = strings[14]; //$NON-NLS-1$

			for(int sampleNumber = 0; sampleNumber < amplitudeStore.getRowCount(); sampleNumber++){
				String s = String.format(formatString, sampleNumber,
					amplitudeStore.getInt(sampleNumber, xNumber),
					amplitudeStore.getInt(sampleNumber, yNumber),
					amplitudeStore.getInt(sampleNumber, uniqueIdNumber),
					amplitudeStore.getInt(sampleNumber, wellNumber));
				writer.write(s);
				
				if(DatabaseMenu.abortFlag != 0){ writer.close(); return; }
	  
				if(sampleNumber % 50000 == 0){
					usedMemoryMb = (runtime.totalMemory() - runtime.freeMemory()) / 1000000;
					percentDone = 100.0 * sampleNumber / amplitudeStore.getRowCount();
					elapsedMs = System.currentTimeMillis() - timerStart;
					System.out.println(strings[19] + elapsedMs + strings[15] + percentDone + strings[16] + usedMemoryMb);
				}
				writer.newLine();
			}
			elapsedMs = System.currentTimeMillis() - timerStart;
			System.out.println(strings[22] + elapsedMs);
			writer.close();
		}
		catch (Exception e) {ErrorLog.log(e);}
	}
	
	protected void loadIntoSql(){
		try{
			long timerStart = System.currentTimeMillis();
			long blockTimerStart = 0;
			long elapsedMs;
			double percentDone;

			AppContext appContext = AppContext.getInstance();
			String directoryName = strings[18]; //$NON-NLS-1$
			String filename = directoryName + "" + strings[24]; //$NON-NLS-1$
			ProjectStore sqlStore = ConnectionFactory.open(false, filename);
			RecordTable amplitudeStore = appContext.db().getTable();

			DataTable2 table = new DataTable2();
			table.setName(strings[26]);
			table.addColumn(strings[30], ColumnType.Int);
			table.addColumn(strings[8], ColumnType.Int);
			table.addColumn(strings[28], ColumnType.Int);
			table.addColumn(strings[20], ColumnType.Int);
			table.addColumn(strings[21], ColumnType.Int);
			table.addColumn(strings[27], ColumnType.Float);
			sqlStore.createTable(table);
			sqlStore.createIndex(strings[26], strings[8]);
			sqlStore.createIndex(strings[26], strings[28]); 
			sqlStore.getConnection().setAutoCommit(false);

			String formatString = strings[25]; //$NON-NLS-1$
			PreparedStatement statement = sqlStore.getConnection().prepareStatement(formatString);

			int xNumber = amplitudeStore.getColumnIndex(strings[8]);
			int yNumber = amplitudeStore.getColumnIndex(strings[2]);
			int uniqueIdNumber = amplitudeStore.getColumnIndex(strings[20]);
			int wellNumber = amplitudeStore.getColumnIndex(strings[21]);
			int depthNumber = amplitudeStore.getColumnIndex(strings[29]);
			int count = 0;
			boolean reloadNeeded = false;

			for(int sampleNumber = 0; sampleNumber < amplitudeStore.getRowCount(); sampleNumber++){
				if(DatabaseMenu.abortFlag != 0) return;

				if(reloadNeeded){
					// Reopen the connection closed after the last batch.
					reloadNeeded = false;
					sqlStore = ConnectionFactory.open(false, filename);
					statement = sqlStore.getConnection().prepareStatement(formatString);
				}

				statement.setInt(1, sampleNumber);
				statement.setInt(2, amplitudeStore.getInt(sampleNumber, xNumber));
				statement.setInt(3, amplitudeStore.getInt(sampleNumber, yNumber));
				statement.setInt(4, amplitudeStore.getInt(sampleNumber, uniqueIdNumber));
				statement.setInt(5, amplitudeStore.getInt(sampleNumber, wellNumber));
				statement.setFloat(6, amplitudeStore.getFloat(sampleNumber, depthNumber));

				statement.addBatch();
				count++;
	  
				if(sampleNumber % 50001 == 0){
					percentDone = 100.0 * sampleNumber / amplitudeStore.getRowCount();
					statement.executeBatch();
					statement.close();
					reloadNeeded = true;
					elapsedMs = System.currentTimeMillis() - timerStart;
					System.out.println(strings[19] + elapsedMs + strings[15] + percentDone);
					count = 0;
					sqlStore.getConnection().commit();
					sqlStore.getConnection().close();
					System.gc();
				}
			}
			if(count > 0){
				statement.executeBatch();
				sqlStore.getConnection().commit();
				sqlStore.getConnection().close();
			}
		}
		catch (Exception e) {ErrorLog.log(e);}
	}

	@Override
	public void actionPerformed(ActionEvent event){
		try{
			AppContext appContext = AppContext.getInstance();
			appContext.refresh();
			if(event.getSource() == exportCsvItem) exportCsv();
			else if(event.getSource() == exportTextItem) exportText();
			else if(event.getSource() == loadSqlItem) loadIntoSql();
			else if(event.getSource() == queryItem) runQueryBenchmark();
			else if(event.getSource() == benchmarkItem) runInsertBenchmark();
			else if(event.getSource() == viewerItem)
				new DataViewer(appContext.db().getTable());
			else if(event.getSource() == segyExportItem) exportSegy();
			else if(event.getSource() == listItem) listCollections();
			else if(event.getSource() == setupItem) setupDatabase();
		}
		catch (Exception e) {ErrorLog.log(e);}
	}

	// Strings are stored XOR-ed with a repeating five-character key.
	private static String decode(String encoded){
		char[] charArray = encoded.toCharArray();
		for(int t = 0; t < charArray.length; t++){
			switch(t % 5){
			case 0: charArray[t] = (char)(charArray[t] ^ 'k'); break;
			case 1: charArray[t] = (char)(charArray[t] ^ ')'); break;
			case 2: charArray[t] = (char)(charArray[t] ^ '\f'); break;
			case 3: charArray[t] = (char)(charArray[t] ^ 's'); break;
			default: charArray[t] = (char)(charArray[t] ^ '\u0006'); break;
			}
		}
		return new String(charArray).intern();
	}

	private static final String[] strings;
	static {
		String[] strs = new String[51];
		strs[0] = decode(""); strs[1] = decode(""); strs[2] = decode(""); strs[3] = decode(""); strs[4] = decode("");
		strs[5] = decode(""); strs[6] = decode(""); strs[7] = decode(""); strs[8] = decode(""); strs[9] = decode("");
		strs[10] = decode(""); strs[11] = decode(""); strs[12] = decode(""); strs[13] = decode(""); strs[14] = decode("");
		strs[15] = decode(""); strs[16] = decode(""); strs[17] = decode(""); strs[18] = decode(""); strs[19] = decode("");
		strs[20] = decode(""); strs[21] = decode(""); strs[22] = decode(""); strs[23] = decode(""); strs[24] = decode("");
		strs[25] = decode(""); strs[26] = decode(""); strs[27] = decode(""); strs[28] = decode(""); strs[29] = decode("");
		strs[30] = decode(""); strs[31] = decode(""); strs[32] = decode(""); strs[33] = decode(""); strs[34] = decode("");
		strs[35] = decode(""); strs[36] = decode(""); strs[37] = decode(""); strs[38] = decode(""); strs[39] = decode("");
		strs[40] = decode(""); strs[41] = decode(""); strs[42] = decode(""); strs[43] = decode(""); strs[44] = decode("");
		strs[45] = decode(""); strs[46] = decode(""); strs[47] = decode(""); strs[48] = decode(""); strs[49] = decode("");
		strs[50] = decode("");
		strings = strs;
	}

	// Non-zero stops the export and load loops early.
	public static int abortFlag;
}
