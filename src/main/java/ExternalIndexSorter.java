import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * ExternalIndexSorter - Creates key index.
 */

public class ExternalIndexSorter extends SerializableItem
{ 
    
    // Sort keys
    public int     mode         = 2;     //1=Primary key only   2=Primary and secondary key
    public String  primaryKey   = null;  //Key name 1
    public String  secondaryKey = null;  //Key name 2
    
    // Record size
    protected int     maxRecordSize = 0;           //Max bytes to store a column value
    protected int     recordBytes   = 0;           //Bytes in one data record.
    
    // Chunk buffers
    protected int       	bufferBytes;     //Size in bytes of sort buffers (initial sorted runs)
    protected ArrayList<CacheItem>   buffers = new ArrayList();  //Input data and temporary sort buffer
    protected ByteBuffer    readBuffer;
    protected long      	inputLength;     //Number of input records
    protected long           totalWork;
    protected long  	    recordsDone = 0;   //Number of records written up to date.
    
    protected int 			writeBufferBytes;			//Size in bytes of data block in write buffer.
    protected int			writeBufferRecords;		//Number of records in one write buffer
    protected MergeWriter 	outputChunk = new MergeWriter(this);
    
    // Key mapping buffers 
    protected int              chunkBytes = 0;           //Size in bytes of index key output buffers
    protected int              chunkRecords;
    protected ArrayList<ChunkReader> chunks = new ArrayList();
    
    // Chunk run files
    protected ArrayList<PageCacheWriter> runs  = new ArrayList();   //Initial runs from internal sort
    
    
    // File paths
    protected String   basePath    = "";
    protected String   outputPath  = "";
    protected String   indexPath   = "";
    protected String   chunkPrefix = "";
    
    

    public ExternalIndexSorter(String primaryKeyName, String secondaryKeyName)
    {
        try 
        {   
            primaryKey = primaryKeyName;
            if (secondaryKeyName == null) mode = 1;
            else
            {
                mode = 2;
                secondaryKey = secondaryKeyName;
            }
            
            locked = true;
            name = strings5[0];
            visible = false;
            maxLength = 1024;
        }
        catch (Exception e) 
        {
            ErrorLog.log(e);
        }
    }
    
    
    
    
    public void findMaxRecordSize(ProgressListener feedback) throws Exception
    {
        try 
        {         
            // Find max record size
            ArrayList<Item> items = AppContext.getInstance().getItems();
            maxRecordSize = 0;
            for (Item item: items) 
            {
                maxRecordSize = Math.max(item.column.maxLength(), maxRecordSize);
            }
        }
        catch (Exception e) 
        {
            ErrorLog.log(e);
            throw e;
        }
    }
    
    
    
    
    public void buildInitialRuns(ProgressListener progress) throws Exception
    {
        try 
        {
            
            //Initialize access to table file
            AppContext app = AppContext.getInstance();
            Database db    = app.db();
            RecordTable rt   = db.getTable();
            
            inputLength = rt.getRowCount();
            
            SampleSet ss = new SampleSet();
            
            //Read through all records in one sort buffer size at a time
            int recNr       = 0;
            int startRecord = 0;
            int buffp       = 0;
            int runNumber   = 1;
            int LIMIT      = 1000;
            progress.setMessage(strings5[16]);
            
            while (!dirty && recNr < rt.getRowCount()) 
            {
                
                progress.setProgress(100.0 * recNr / rt.getRowCount());
                
                //Read one buffer size into memory
                ss.reset(false);
                System.gc();System.gc();
                app.loadSamples(ss, recNr, LIMIT, true);
                
                //Build key index records for key1 and key2
                int index1 = ss.getSchema().indexOf(strings5[15],primaryKey); //Primary key
                int index2 = -9999;
                if (this.mode == 2) index2 = ss.getSchema().indexOf(strings5[15],secondaryKey); //Secondary key
                
                //For each row in the sample buffer copy index 
                for (int i = 0; i < ss.size(); i++) 
                {
                    Record item = ss.get(i);

                    //Get key field values as int
                    int key1 = item.getValues().getInt(index1);
                    int key2 = 0;
                    if (index2 >= 0) key2 = item.getValues().getInt(index2);

                    //Append value to buffer
                    CacheItem pb = buffers.get(buffp);
                    pb.set(key1, key2,
                            recNr + i, item.getText());
                    buffp++;

                    //Write current buffer if full
                    if (buffp >= buffers.size()) 
                    {
                        buffp = 0;
                        startRecord += buffers.size();
                        PageCacheWriter cw = new PageCacheWriter(this,
                        		strings5[17],
                        		runNumber, buffers.size());
                        runs.add(cw);
                        runNumber++;

                    }
                }
              //Jump to next sample position
                
                recNr += LIMIT;
                
            }
            
            //Write any remaining buffer records 
            if (buffp > 0) 
            {
                startRecord += buffp;
                PageCacheWriter cw = new PageCacheWriter(this,
                		strings5[17],
                		runNumber, buffp);
                runs.add(cw);

            }
            System.out.println(strings5[18] + 
            		    startRecord);
            
        }
        catch (Exception e) 
        {
            ErrorLog.log(e);
            throw e;
        }
    }
    
    
    
    
    /*** Returns the chunk reader at the given index, creating readers as needed.
     */
    protected ChunkReader getOrCreateChunk(int n) throws Exception
    {
        try 
        {
            while (n >= chunks.size()) 
            {
                ChunkReader cr = new ChunkReader(this);
                cr.buffer = ByteBuffer.allocate(chunkBytes);
                chunks.add(cr);
            }
            return chunks.get(n);
        }
        catch (Exception e) 
        {
            ErrorLog.log(e);
            throw e;
        }
    }
    
    
    
    
    
    public void mergeAllRuns(ProgressListener progress) throws Exception
    {
        try 
        { 
            totalWork = inputLength;
            ArrayList<ChunkReader> files = new ArrayList();

            //Open one chunk for each run file (index)
            for (int index = 0; index < runs.size(); index++) 
            {
                ChunkReader chunk = getOrCreateChunk(index);
                chunk.filePath = runs.get(index).filePath;
                files.add(chunk);
            }

            //Setup merge output file
            outputChunk.filePath = outputPath;

            //Open files and load data
            mergeChunks(files, progress);
            
        }
        catch (Exception e) 
        {
            ErrorLog.log(e);
            throw e;
        }
    }
    
    
    
    
    public void mergeInBatches(ProgressListener progress) throws Exception
    {
        try 
        {
            totalWork = inputLength * 2;
            //For each sqrt N open runs, merge to group run
            int GROUP = (int) Math.sqrt(runs.size());
            ArrayList<ChunkReader> input = new ArrayList();
            ArrayList<String> groups = new ArrayList();

            for (int next = 0; next < runs.size(); ) 
            {
                //Open Files
                input.clear();
                for (int number = 0; number < GROUP; number++) 
                {

                    if ((next + number) < runs.size()) 
                    {
                        ChunkReader chunk = getOrCreateChunk(number);
                        chunk.filePath = runs.get(next + number).filePath;
                        input.add(chunk);
                    }
                }

                //Setup output file
                String file =
                       this.chunkPrefix + "" + strings5[6] + 
                		
                		 Integer.toString(next);
                this.outputChunk.filePath = file;
                groups.add(file);

                //Merge current group of runs 
                next += input.size();
                mergeChunks(input, progress);

            }

            //Master merge for group runs
            for (int number = 0; number < groups.size(); number++) 
            {
                ChunkReader chunk = getOrCreateChunk(number);
                chunk.filePath = groups.get(number);
                input.add(chunk);
            }

            //Final output
            outputChunk.filePath = outputPath;
            mergeChunks(input, progress);
            
        }
        catch (Exception e) 
        {
            ErrorLog.log(e);
            throw e;
        }
    }
    
    
    
    
    
    public void mergeChunks(ArrayList<ChunkReader> input, ProgressListener progress) throws Exception
    {
        try 
        {
        	
        	//Open input files
            int total = 0;
            for (ChunkReader chunk: input) 
            {
                
                chunk.file = new RandomAccessFile(chunk.filePath,strings5[2]);
                chunk.size = (int) (chunk.file.length() / recordBytes);
                chunk.file.close();
                chunk.position = 0;

                
                chunk.readNext();
                total += chunk.size;
            }

            // Open One output buffer
            outputChunk.recordsInBuffer = 0;
            outputChunk.file = new RandomAccessFile(outputChunk.filePath, strings5[2]);
            outputChunk.file.setLength(0);
            
            
            // Merge input files
            int total2    = 0;
            for (int pos = input.size() - 1; pos >= 0; pos --) 
            {
                ChunkReader cr = input.get(pos);
                if (cr.chunkLength < 1) 
                {
                    input.remove(pos);
                }
            }
            while (input.size() > 0) 
            {

                //Read min key value from current chunk records
                int minChunk   = -9999;
                int minv       = Integer.MAX_VALUE;
                int minIndex   = Integer.MAX_VALUE;

                //Find index of file in input chunks with lowest record key value
                int last = input.size() - 1;
                for (int pos = last; pos >= 0; pos--) 
                {
                    ChunkReader next = input.get(pos);
                    if (next.chunkLength > 0) 
                    {

                        if (next.readCount < next.chunkLength) 
                        {
                            int offset = next.readCount * recordBytes;
                            int v      = next.buffer.getInt(offset + 0);
                            int n      = next.buffer.getInt(offset + 4);
                            if (v < minv) 
                            {
                                minChunk = pos;
                                minv = v;
                                minIndex = n;
                            } 
                            else if (v == minv) 
                            {
                                if (n < minIndex) 
                                {
                                    minChunk = pos;
                                    minIndex = n;
                                }
                            }
                        } 
                    }
                }
                if (minChunk < 0) throw new Exception(strings5[4]);

                //Read the record into output buffer
                ChunkReader next   = input.get(minChunk);
                int inputOffset = next.readCount * recordBytes;
                int outputOffset = outputChunk.recordsInBuffer * recordBytes;
                byte inputBytes[] = next.buffer.array();
                byte outputBytes[] = outputChunk.buffer.array();
                for (int c = 0; c < recordBytes; c++) 
                {
                    outputBytes[c + outputOffset] = inputBytes[c + inputOffset];
                }
                outputChunk.recordsInBuffer += 1;

                //Write buffer to disk if full and update progress
                if (outputChunk.recordsInBuffer >= writeBufferRecords) 
                {
                    total2 += outputChunk.recordsInBuffer;
                    if (dirty) 
                    {
                        return;
                    }
                    outputChunk.file.write(
                                        outputChunk.buffer.array(), 0,
                                        writeBufferBytes);
                    recordsDone += outputChunk.recordsInBuffer;
                    progress.setProgress(100.0 * recordsDone / totalWork);
                    outputChunk.recordsInBuffer = 0;
                }

                //Increase buffer read position in input buffer and read new buffer if EOF
                next.readCount++;
                for (int pos = input.size() - 1; pos >= 0; pos--) 
                {
                    ChunkReader chunk = input.get(pos);
                    if (chunk.readCount >= chunk.chunkLength) 
                    {
                        chunk.readNext();
                    }
                    if (chunk.chunkLength < 1) 
                    {
                        input.remove(pos);
                    }
                }
            }
            //Write remaining buffer
            if (outputChunk.recordsInBuffer > 0) 
            {
                total2 += outputChunk.recordsInBuffer;
                outputChunk.file.write(
                                    outputChunk.buffer.array(), 0,
                                    outputChunk.recordsInBuffer * recordBytes);
                recordsDone += outputChunk.recordsInBuffer;
                progress.setProgress(100.0 * recordsDone / totalWork);
                outputChunk.recordsInBuffer = 0;
            }
            outputChunk.file.close();
            if (total2 != total) throw new Exception(
                    strings5[5]);
            
        }
        catch (Exception e) 
        {
            ErrorLog.log(e);
            throw e;
        }
        if (AppContext.debugFlag) {stateFlag = true;}
    }
    
    
    
    
    //Reads all merged runs, loads key index to ArrayList,
    //and writes key index to disk file.
    public void writeIndexFile(ProgressListener feedback) throws Exception
    {
        try 
        {
            //Initialize access to table file
            AppContext.getInstance();
            RandomAccessFile input = new RandomAccessFile(outputPath,strings5[2]);
            int records        = (int) (input.length() / recordBytes);
            if (inputLength != records) 
            {
                System.out.println(strings5[3]);
            }

            //Compute read buffer size
            int bufferLen  = bufferBytes / recordBytes;
            int rb         = bufferLen * recordBytes;

            //Read from all runs to index key buffer
            RecordHeader current = null;
            int key1;
            int key2;
            boolean first    = true;
            int readPos     = 0;
            IndexMap2 keyIndex = new IndexMap2();
            while (!dirty && readPos < records) 
            {
                int buffRecords = Math.min(records - readPos, bufferLen);
                input.read(this.readBuffer.array(), 0,
                           buffRecords * recordBytes);

                //Read one buffer at a time
                for (int pos = 0; pos < buffRecords; pos++) 
                {
                    //Read new index record to memory buffer
                    int pointer = pos * recordBytes;
                    key1      = this.readBuffer.getInt(pointer + 0);
                    key2      = this.readBuffer.getInt(pointer + 4);

                    //Compare with current
                    if (first || (key1 != current.width || key2 != current.height)) 
                    {
                        //A key that was already indexed means the input is not sorted
                        if (!first && keyIndex.contains(key1, key2)) 
                        {
                            throw new Exception(strings5[1]);
                        }

                        first = false;
                        current = new RecordHeader(key1,key2);
                        current.depth = 1;
                        current.offset = pos + readPos;
                        //Save key index record to buffer
                        keyIndex.put(current, key1, key2);
                    } 
                    else 
                    {
                        //Read same record again form next run
                        current.depth += 1;
                    }
                }
                readPos += buffRecords;
                feedback.setProgress(
                                  100.0 * readPos / records);
            }
            input.close();

            //Write results to index file
            ArrayList<RecordHeader> entries = new ArrayList<>(keyIndex.values());
            RandomAccessFile ou = new RandomAccessFile(indexPath, strings5[2]);
            
            //Write index file identification
            ou.writeInt(1000);
            
            //Record size header
            ou.writeInt(this.maxRecordSize);
            ou.writeInt(this.recordBytes);
            
            //Write index file header
            ou.writeInt(entries.size());

            //Write all records to file
            for (RecordHeader record: entries) 
            {
                record.write(ou);
            }
            ou.close();
            
        }
        catch (Exception e) 
        {
            ErrorLog.log(e);
            throw e;
        }
    }
    
    
    
    

    @Override
    public boolean run(ProgressListener feedback)
    {
        try 
        {
            
            AppContext context = AppContext.getInstance();
            
            //Create directory for temporary files needed during operation
            String temporaryDirectory = "";
            if (mode == 1) 
            {
                temporaryDirectory = strings5[14] + primaryKey;
            } 
            else 
            {
                temporaryDirectory = strings5[14] + 
                primaryKey +
                "" + secondaryKey;
            }
            this.basePath = FileUtils.createDirectory(context.getDataDirectory(),
                                    temporaryDirectory);
            chunkPrefix = FileUtils.createDirectory(this.basePath, strings5[13]);

            //File paths
            outputPath = this.basePath + "" + strings5[10];
            indexPath = this.basePath + "" + strings5[8];

            //Find max column value size
            findMaxRecordSize(feedback);
            if (maxRecordSize < 1) 
            {
                description = strings5[7];
                selected = true;
                return false;
            }
            feedback.setMessage(strings5[9]);

            //Setup sort buffers
            this.recordBytes = 40 + 2 * maxRecordSize;
            this.bufferBytes = 60000000;
            int createItems = this.bufferBytes / this.recordBytes;
            bufferBytes = createItems * recordBytes; //Adjust buffersize to meet integer number of items
            readBuffer = ByteBuffer.allocate(bufferBytes);
            for (int i = 0; i < createItems; i++) 
            {
                buffers.add(new CacheItem(
                                                      maxRecordSize));
            }

            //Map one index record to input data records.
            if (!this.dirty) buildInitialRuns(feedback);

            // Initialize merge items
            chunkBytes = 10000000;
            chunkRecords = chunkBytes / recordBytes;
            chunkBytes = chunkRecords * recordBytes;
            writeBufferBytes = 40000000;
            writeBufferRecords = writeBufferBytes / recordBytes;
            writeBufferBytes = writeBufferRecords * recordBytes;
            outputChunk.buffer = ByteBuffer.allocate(writeBufferBytes);
            feedback.setMessage(strings5[12]);

            //Sequential merge.
            if (runs.size() == 1) 
            {
                FileUtils.copyFile(runs.get(0).filePath,
                                         outputPath);
            } 
            else if (runs.size() <= 12) 
            {
                //Merge all sort runs
                if (!this.dirty) mergeAllRuns(feedback);
            } 
            else 
            {
                //Merge and store group runs
                if (!this.dirty) mergeInBatches(feedback);
            } 
            feedback.setMessage(strings5[11]);

            //Build index records.
            if (!this.dirty) writeIndexFile(feedback);

            //Remove temporary files
            if (this.dirty) 
            {
                FileUtils.delete(this.basePath);
            }
            FileUtils.delete(chunkPrefix);
            return true;
        }
        catch (Exception e) 
        {
            ErrorLog.log(e);
            return false;
        }
    }
        
    public static boolean stateFlag;
    private static final String[] strings5;
    static
    {
        // Encoded string table, decoded with a rotating five-step XOR key
    	String[] encoded = {
    	    "", "", "", "", "", "", "", "", "", "",
    	    "", "", "", "", "", "", "", "", ""
    	};
    	String[] strings = new String[19];
    	for (int index = 0; index < strings.length; index++)
    	{
    	    char[] decryptArray = encoded[index].toCharArray();
    	    for (int pos = 0; pos < decryptArray.length; pos++)
    	    {
    	        int key;
    	        switch (pos % 5)
    	        {
    	            case 0:
    	                key = 50;
    	                break;
    	            case 1:
    	                key = 33;
    	                break;
    	            case 2:
    	                key = 124;
    	                break;
    	            case 3:
    	                key = 100;
    	                break;
    	            default:
    	                key = 106;
    	                break;
    	        }
    	        decryptArray[pos] = (char) (decryptArray[pos] ^ key);
    	    }
    	    strings[index] = new String(decryptArray).intern();
    	}
    	strings5 = strings;
    }
    
}
