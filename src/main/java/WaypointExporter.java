/*
 * Writes a text file that starts with a fixed header block and then has one block per row of a
 * found table. Each block is a header line built from that row's x and time values, followed by
 * one line for every number from startRow through endRow. That line holds the selected column's
 * value from the samples loaded for the row, or the empty format when no usable value exists. run
 * checks the required columns and the row range first, then calls createWriter, then appends the
 * blocks and reports progress. Any failure sets selected and description and returns false.
 */
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.Date;

/**
 * Exports the values of the selected column to a text file.
 */
public class WaypointExporter extends SerializableItem {
    /**
     * Used three ways: formatted into the file header, checked against the main table, and looked
     * up in each loaded sample schema to find the data index.
     */
    public String columnName = "";
    /**
     * Passed straight to FileWriter, which creates the file or truncates an existing one.
     */
    public String fileName = "";
    /**
     * The header line of each block; String.format gets the x value and then the time value.
     */
    protected String headerFormat = strings[2];
    /**
     * Gets the value as a decimal string, so its placeholder has to accept a String.
     */
    protected String valueFormat = strings[1];
    protected String nameFormat = strings[1];
    /**
     * Formatted with no arguments for each row number that has no written value.
     */
    protected String emptyFormat = "";
    /**
     * Filled once by the static block below; entries are referred to only by their index.
     */
    private static final String[] strings;

    static {
        String[] encoded = {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", ""
        };
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            // Each entry is decoded once, when the class loads.
            strings[i] = decode(encoded[i]);
        }
    }

    /**
     * Decodes a string by XOR-ing each character with a repeating five-value key.
     */
    private static String decode(String encoded) {
        // XORs each character with a key picked by its position modulo 5, so index 7 gives 7 % 5 =
        // 2 and key 15. XOR undoes itself, so running decode twice returns the input.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 61;
                    break;
                case 1:
                    key = 98;
                    break;
                case 2:
                    key = 15;
                    break;
                case 3:
                    key = 90;
                    break;
                default:
                    key = 89;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning makes equal decoded strings share one instance.
        return new String(chars).intern();
    }
    
    public WaypointExporter() {
        locked = true;
        name = strings[0];
        visible = false;
        maxLength = 512;
    }
    
    /**
     * Creates the output file writer and writes the header lines.
     */
    protected BufferedWriter createWriter() {
        try {
            Date startTime = new Date();
            String line;
            String header = String.format(strings[6], columnName);
            BufferedWriter writer = new BufferedWriter(new FileWriter(fileName));
            //Start of header lines
            line = strings[3];
            writer.write(line);
            writer.newLine();
            line = strings[5];
            writer.write(line);
            writer.newLine();
            line = strings[4]
                + startTime.toString();
            writer.write(line);
            writer.newLine();
            //Empty line
            line = "";
            writer.write(line);
            writer.newLine();
            line = strings[8];
            writer.write(line);
            writer.newLine();
            line = strings[10];
            writer.write(line);
            writer.newLine();
            //Empty line
            line = "";
            writer.write(line);
            writer.newLine();
            //Empty line
            line = "";
            writer.write(line);
            writer.newLine();
            line = strings[7];
            writer.write(line);
            writer.newLine();
            line = strings[9];
            writer.write(line);
            writer.newLine();
            line = strings[12];
            writer.write(line);
            writer.newLine();
            //Empty line
            line = "";
            writer.write(line);
            writer.newLine();
            line = strings[11];
            writer.write(line);
            writer.newLine();
            line = header;
            writer.write(line);
            writer.newLine();
            //Empty line
            line = "";
            writer.write(line);
            writer.newLine();
            line = strings[3];
            writer.write(line);
            writer.newLine();
            
            return writer;
        } catch(Exception e) {
            ErrorLog.log(e);
            
            return null;
        }
    }
    
    /**
     * @inheritDoc
     */
    @Override
    public boolean run(ProgressListener listener) {
        // Declared outside the try so the finally block can close it.
        BufferedWriter writer = null;
        try {
            String colName = strings[22];
            AppContext context = AppContext.getInstance();
            boolean error = false;
            IndexMap indexMap; //Used for matching rows with samples.
            Record currRec;
            DataTable foundTable;
            
            //Check that the required columns exist.
            if(!context.db().getTable().hasColumn(strings[20])) {
                error = true;
            }
            if(!error && !context.db().getTable().hasColumn(columnName)) {
                error = true;
            }
            
            // Returns before any file is created.
            if(error) {
                selected = true;
                description = strings[15];
                
                return false;
            }
            
            int column = context.db().getTable().getColumnIndex(columnName);
            ColumnType type = context.db().getTable().getColumnType(column);
            boolean isInt = (type == ColumnType.Int || type == ColumnType.Short);
            // A setting that is missing reads as -99999. If both are missing the values are equal,
            // so the check below rejects the range.
            int startRow = AppContext.getSettings().getInt(strings[17], -99999);
            int endRow = AppContext.getSettings().getInt(strings[19], -99999);
            
            // The range is inclusive and must hold at least two numbers. For example, start 3 and
            // end 5 write three lines per block.
            if(startRow >= endRow) {
                this.selected = true;
                this.description = strings[23];
                
                return false;
            }
            
            foundTable = context.tables().find(strings[25], colName, 2000000);
            int timeCol = foundTable.getColumnIndex(strings[24]);
            int xCol = foundTable.getColumnIndex(strings[14]);
            int yCol = foundTable.getColumnIndex(strings[18]);
            int sampleCol = foundTable.getColumnIndex(strings[13]);
            SampleSet samples = new SampleSet();
            int currIndex;
            writer = this.createWriter();
            int sampleID;
            int intVal;
            int xVal;
            // Each found row produces one block: a header line plus endRow - startRow + 1 value
            // lines.
            for(int i = 0; i < foundTable.getRowCount(); i++) {
                //Add the current record to the sample set.
                sampleID = foundTable.getInt(i, timeCol);
                xVal = foundTable.getInt(i, xCol);
                foundTable.getInt(i, yCol);
                intVal = foundTable.getInt(i, sampleCol);
                // The same sample set is reused for every row, so it is reset before each load.
                // The sample value is passed as both bounds of the load.
                samples.reset(false);
                context.db().load(samples, strings[13], intVal, intVal);
                indexMap = new IndexMap();
                final int nameIndex = samples.getSchema().indexOf(strings[21], strings[20]);
                final int dataIndex = samples.getSchema().indexOf(strings[21], columnName);
                // -9999 means there is no flag column; the check below uses >= 0 to test for it.
                int compIndex = -9999;
                
                if(//Optional flag field; flagged records are skipped.
                    samples.getSchema().contains(strings[21], strings[16])
                ) {
                    compIndex = samples.getSchema().indexOf(strings[21], strings[16]);
                }
                
                writer.write(
                    String.format(
                        headerFormat,
                        xVal,
                        sampleID
                    )
                );
                writer.newLine();
                
                // Maps each record's value at nameIndex to its position in the set, so row numbers
                // can be looked up directly.
                for(int j = 0; j < samples.size(); j++) {
                    Record rec = samples.get(j);
                    int newTime = rec.getValues().getInt(nameIndex);
                    indexMap.put(newTime, j);
                }
                
                // Exactly one line is written for every number in the range, whether or not a
                // record matches it.
                for(int j = startRow; j <= endRow; j++) {
                    boolean written = false;
                    
                    if(indexMap.containsKey(j)) {
                        currIndex = indexMap.get(j);
                        currRec = samples.get(currIndex);
                        boolean skip = false;
                        
                        if(compIndex >= 0) {
                            skip = currRec.getValues().getBoolean(compIndex);
                        }
                        
                        if(!skip) {
                            intVal = samples.get(currIndex).getValues().getInt(dataIndex);
                            
                            // Values of -9999 or lower count as missing and fall through to the
                            // empty line, while -9998 is still written.
                            if(intVal > -9998) {
                                String dataStr = Integer.toString(intVal);
                                writer.write(
                                    String.format(
                                        valueFormat,
                                        dataStr
                                    )
                                );
                                writer.newLine();
                                written = true;
                            }
                        }
                    }
                    
                    if(!written) {
                        writer.write(String.format(emptyFormat));
                        writer.newLine();
                    }
                }
                
                // Progress is measured before the row counts as done. With 4 rows it reports 0,
                // 25, 50 and 75, so this loop never reports 100.
                listener.setProgress(100.0 * i / foundTable.getRowCount());
            }
            
            // Closing inside the try sends close errors to the catch below. The finally block
            // closes the writer again, which also covers the exception path.
            writer.close();
        } catch(Exception e) {
            ErrorLog.log(e);
            // The exception message becomes the description shown to the user.
            this.description = e.getMessage();
            this.selected = true;
            
            return false;
        } finally {
            try {
                if(writer != null) writer.close();
            } catch(Exception e) {
                ErrorLog.log(e);
            }
        }
        
        return true;
    }
    
    /**
     * Left empty, so changes trigger no notification from this class.
     */
    @Override
    protected void notifyChanged() {}
}
