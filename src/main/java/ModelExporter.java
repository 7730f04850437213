/*
 * Writes a projected copy of a trace data set to filePath and builds per-channel processed sets
 * for display. exportFile copies 3200 and then 400 header bytes from reader2, then walks the
 * traces in chunks of 20000. Each chunk is loaded from reader2 and reader3 into channel2.c and
 * channel3.c, computeProjection turns them into scene, and scene's samples are encoded into a
 * shared buffer that is written out. computeProjection always reads channel2.c and channel3.c, so
 * those must be filled first, and it replaces scene on every call. processChannels runs
 * processChannel for slots 0 to 2 and then the projection as slot 3.
 */
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

import javax.swing.JProgressBar;

/**
 * Class for exporting Z model.
 */
public class ModelExporter { 
    
    /**
     * Holds the result of the latest computeProjection call; exportFile reads its records by
     * chunk-relative index, so its size follows the chunk just loaded.
     */
    public  SampleSet         scene = new SampleSet();
    
    /**
     * Each slot's a set receives raw traces and its c set the sorted, transformed result;
     * channel2.c and channel3.c are also reused by exportFile as the two projection inputs.
     */
    public  SceneSlot         channel1 = new SceneSlot(this);
    public  SceneSlot         channel2 = new SceneSlot(this);
    public  SceneSlot         channel3 = new SceneSlot(this);
    /**
     * reader1 to reader3 feed channel1 to channel3 respectively; reader2 also supplies the
     * headers, trace size and sample count used by exportFile.
     */
    public  FrameState                reader1 = new FrameState();
    public  FrameState                reader2 = new FrameState();
    public  FrameState                reader3 = new FrameState();
    public  ColumnSet           headerColumns = new ColumnSet();
    public  Document3           transformer; 
    public  ModelViewComponent          view = new ModelViewComponent();
    public  boolean tpro = false;
    /**
     * Rotation angles in radians applied to the two input components before projection; 1.57 is
     * close to pi/2, so by default the first component maps mostly onto the second axis and the
     * second component onto the first.
     */
    public  double              xAngle = 1.57;
    public  double              yAngle = 0.0;

    /**
     * Scratch arrays reused across records; computeProjection reallocates all three whenever a
     * record's canvas length differs from the current size.
     */
    protected float[]           xValues = new float[2];
    protected float[]           yValues = new float[2];
    protected float[]           zValues = new float[2];
    
    public  String    filePath = "";
     
    /**
    * Constructor.
    */
    public ModelExporter() {
        // Every construction while the static flag is nonzero flips the shared AppContext.Vb, so
        // two such constructions bring it back to its earlier value.
        if (flag != 0) {
            AppContext.Vb = !AppContext.Vb;
        }
    }
        
    /**
    * Export data to the output file.
    * @param progressBar JProgressBar
    */
    public void exportFile(JProgressBar progressBar) throws Exception {
        RandomAccessFile raf = null;
        try {
            // Get parameters
            long t1, t2, t3, t4;
            reader2.setColumns(headerColumns);
            reader3.setColumns(headerColumns);
            progressBar.setValue(0);
            int    traceCount     = reader2.getTraceCount();
                      
            int     chunkSize = 200 * 100;
            int     t, i, count;
            raf = new RandomAccessFile(filePath, strings[5]);
            // The first 3200 and next 400 bytes of reader2's data are copied unchanged to the
            // start of the output.
            raf.write(reader2.readBytes(0, 3200), 0, 3200);
            raf.write(reader2.readBytes(3200, 400), 0, 400);
            
            // One buffer, sized for a full chunk of traces plus 100000 spare bytes, is reused for
            // every chunk; only the first count * traceSize bytes are written each time.
            ByteBuffer buffer = ByteBuffer.allocate(chunkSize * reader2.getTraceSize()+100000);

            // Filled once before the loop; each chunk afterwards only overwrites the sample region
            // of each trace slot, leaving the other bytes as they are.
            reader2.readTraceHeaders(buffer);

            int sampleCount = reader2.getSampleCount();
            float[] samples = new float[sampleCount];
            byte[] sampleBytes = new byte[4 * sampleCount];
                        
            // Chunk bounds with 45000 traces: i=0 gives t=19999 and count 20000, i=20000 gives
            // count 20000, and i=40000 clips t from 59999 to 44999 for count 5000; i then becomes
            // 60000 and the loop stops. With zero traces the loop never runs and only the headers
            // are written.
            for (i = 0; i < traceCount; ) {        
                
                t = i + chunkSize - 1;
                
                if (t >= traceCount) t = traceCount - 1;
                count = t - i + 1;
                                           
                t1 = System.currentTimeMillis();
                
                channel2.c.reset(false);
                // Clears each slot's c set and loads traces i to i+count-1 into it from the
                // matching reader, giving the two inputs computeProjection reads.
                reader2.update(channel2.c, java.util.stream.IntStream.range(i, i + count).toArray(), count, true, true);
                channel3.c.reset(false);
                reader3.update(channel3.c, java.util.stream.IntStream.range(i, i + count).toArray(), count, true, true);
 
                DatasetSorter.isUsable(channel2.c);
                DatasetSorter.isUsable(channel3.c);
                               
                t1 = System.currentTimeMillis() - t1;
                
                t2 = System.currentTimeMillis();  
                // No monitor is passed, so the projection only replaces scene and notifies nobody.
                this.computeProjection(null,0);
                t2 = System.currentTimeMillis() - t2;
                
                t3 = System.currentTimeMillis();              
                
                for (t = 0; t < count; ++t) {   
                    // Samples for trace t start 240 bytes into its traceSize-wide slot in the
                    // buffer; for t=2 and a trace size of 1240 that is byte 2720.
                    int position= 200 +40 + t * reader2.getTraceSize();
                    scene.get(t).getCanvas().copyValues(samples);
                    //  Convert floats to bytes and copy them into the buffer
                    FloatEncoder.encode( sampleBytes, samples, sampleCount);
                    
					// The encoded bytes, sized at four per sample, are copied into the buffer's
					// backing array starting at that position.
					byte[] bytes=buffer.array();
					for (int s=0;s<sampleBytes.length;s++) bytes[s+position]=sampleBytes[s];
                   
                }
                
                t3 = System.currentTimeMillis() - t3;
                                
                t4 = System.currentTimeMillis();             
                // Each chunk lands directly after the previous one, since every RandomAccessFile
                // write advances the file pointer.
                raf.write(buffer.array(),0,count * reader2.getTraceSize());
                
                i+=chunkSize;
                // The progress text uses i after it advanced, so it reports the start of the next
                // chunk, which can exceed traceCount on the last one.
                String timing=String.format(strings[4], i, (int) t1,
                    (int) t2, (int) t3);
 				System.out.println(timing);
            }
            raf.close();
            
            progressBar.setValue(0);
        }
        catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        finally {
            if (raf != null) raf.close();
        }
    }   
    
    /***
	 * Compute projection of data
	 *
	 */
	public void computeProjection(AppFlags monitor, int slot) {
		try {
			// Records are paired by index across the two inputs and the copy, so ySet is expected
			// to hold at least as many records as xSet.
			SampleSet xSet = channel2.c;
			SampleSet ySet = channel3.c;
			
			// scene starts as a copy of the first input so it keeps that set's records; only its
			// sample values are replaced below.
			scene = xSet.copy();
			
			// The same group and name are looked up in each set's own schema, since column
			// positions may differ between sets.
			int xAzimuthColumn = xSet.getSchema().indexOf(strings[2], strings[3]);
			int yAzimuthColumn = ySet.getSchema().indexOf(strings[2], strings[3]);
			int sceneAzimuthColumn = scene.getSchema().indexOf(strings[2], strings[3]);
		
			float xCos= (float) Math.cos(xAngle);
			float xSin = (float) Math.sin(xAngle);
			float yCos = (float) Math.cos(yAngle);
			float ySin = (float) Math.sin(yAngle);
			float yPartY, xPartX, yPartX, xPartY;
			float x, azimuthCos, y, azimuthSin;
            
			for (int iTrace = 0; iTrace < xSet.size(); ++iTrace) {
                Record xTrace = xSet.get(iTrace);
				Record yTrace = ySet.get(iTrace);
				Record sceneTrace = scene.get(iTrace);
				
				double azimuth    = xTrace.getValues().getDouble(xAzimuthColumn);
				double yAzimuth = yTrace.getValues().getDouble(yAzimuthColumn);
				double sceneAzimuth   = sceneTrace.getValues().getDouble(sceneAzimuthColumn);
				
				//  Add Math.PI
				azimuth += Math.PI;
				// Adding pi before taking cosine and sine negates both, so the result is the
				// projection onto the direction opposite the record's azimuth.
				azimuthCos = (float) Math.cos(azimuth);
				azimuthSin = (float) Math.sin(azimuth);
				
				if (xValues.length != xTrace.getCanvas().getLength()) {
					xValues = new float[xTrace.getCanvas().getLength()];
					yValues = new float[xTrace.getCanvas().getLength()];
					zValues = new float[xTrace.getCanvas().getLength()];
				}
				
				xTrace.getCanvas().copyValues(xValues);
				yTrace.getCanvas().copyValues(yValues);
				
				int ss=0;
				float xtmp, ytmp, projected;
				for (ss = 0; ss < xValues.length; ++ss) {
					xtmp = xValues[ss];
					ytmp = yValues[ss];
					// Worked example with default angles, x sample 0.001, y sample 0.002 and
					// azimuth 0: the scaled values 1 and 2 combine to about 2.0008 and 1.0, and
					// projecting onto azimuth pi gives about -2.0008.
					x = xtmp * 1000.0f;
					y = ytmp * 1000.0f;
					
					//  Adjusted x and y
					xPartX = x * xCos;
					xPartY = x * xSin;
					yPartX = y * yCos;
					yPartY = y * ySin;
					
					x = xPartX + yPartX;
					y = xPartY  + yPartY;
					
					// Projection on the azimuth plus 180 degrees
					projected = x * azimuthCos + y * azimuthSin;
					zValues[ss] = projected;                   //  Add to .Z data
				}
				
				// Only the sample values of the copy change; xSet and ySet keep their data.
				sceneTrace.getCanvas().setValues(zValues, zValues.length);
			}
			
			// slot is used only to tag the result handed to the monitor.
			if (monitor != null) monitor.apply( slot, scene  );
		}
		catch (Exception e) {
			// Any failure is printed and swallowed, so callers get no signal and scene may hold a
			// partly updated copy.
			e.printStackTrace();
		}
	}
		   
    /**
    * Processes the three channels, then the projection.
    */
    public void processChannels(AppFlags monitor, int firstTrace,
		int traceCount)  
    {
        try {
            // Order matters: the projection at the end reads channel2.c and channel3.c, which the
            // second and third calls have just replaced.
            this.processChannel(monitor, firstTrace, traceCount, 0, this.channel1, this.reader1);
            this.processChannel(monitor, firstTrace, traceCount, 1, this.channel2, this.reader2);
            this.processChannel(monitor, firstTrace, traceCount, 2, this.channel3, this.reader3);
            this.computeProjection(monitor, 3);
        } 
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
    * Process data
    */
    public void processChannel(AppFlags monitor, int firstTrace,
        int traceCount, int slotIndex, SceneSlot slot, 
        FrameState reader) 
    {
        try {
        
            // Clears the raw set, loads traceCount traces starting at firstTrace, sorts them by
            // two keys with the second sort run last, and copies them into the freshly reset
            // output set.
            reader.setColumns(this.headerColumns);
            slot.a.reset(false);
            reader.update(slot.a, java.util.stream.IntStream.range(firstTrace, firstTrace + traceCount).toArray(), traceCount, true, true);
            
            slot.c.reset(true);
            DatasetSorter.sort(slot.a, strings[0]);
            DatasetSorter.sort(slot.a, strings[1]);
            slot.a.copyTo(slot.c);
                         
            this.view.bindModel(slot.c);
            // slot.c is replaced by the transformer's return value, so the view stays bound to the
            // pre-transform set while later readers of slot.c see the new one.
            slot.c = this.transformer.process(slot.c);
                
            // The monitor is called without a null check, so processChannels needs a non-null
            // monitor; a null one ends the method in the catch block.
            monitor.apply(slotIndex, slot.c);
        } 
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Read only by the constructor; any nonzero value makes each new instance flip AppContext.Vb.
     */
    public static int flag = 0;
    private static final String[] strings;
    // Decodes the string table
   	static {
    	// Each character is XORed with one of five values picked by its position modulo 5, and the
    	// results are interned into strings, which the class indexes from 0 to 5.
    	String[] sarr = { "", "", "", "", "", "" };
    	for (int itm = 0; itm < sarr.length; itm++) {
    	char[] earr = sarr[itm].toCharArray();
    	int i;
    	for (i=0; earr.length>i; i++) {
    	int tmx;
    	switch(i%5) {
    		case 0: tmx = 68   ;break;
    		case 1: tmx = 12   ;break;
    		case 2: tmx = 18   ;break;
    		case 3: tmx = 50   ;break;
    		default:tmx = 103  ;break;
    	}
    	earr[i] = (char)(earr[i] ^ tmx);
    	}
    	sarr[itm] = (new String(earr)).intern();
    	}
    	strings = sarr;
    }

}
