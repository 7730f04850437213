import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

import javax.swing.JProgressBar;

/**
 * Class for exporting Z model.
 */
public class ModelExporter { 
    
    public  SampleSet         scene = new SampleSet();
    
    public  SceneSlot         pp1 = new SceneSlot(this);
    public  SceneSlot         pp2 = new SceneSlot(this);
    public  SceneSlot         pp3 = new SceneSlot(this);
    public  FrameState                tws1 = new FrameState();
    public  FrameState                tws2 = new FrameState();
    public  FrameState                tws3 = new FrameState();
    public  ColumnSet           dwssp = new ColumnSet();
    public  Document3           transformer; 
    public  ModelViewComponent          gwsp = new ModelViewComponent();
    public  boolean tpro = false;
    public  double              twsa = 1.57;
    public  double              twsv = 0.0;

    protected float[]           xValues = new float[2];
    protected float[]           yValues = new float[2];
    protected float[]           zValues = new float[2];
    
    public  String    filePath = "";
     
    /**
    * Constructor.
    */
    public ModelExporter() {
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
            tws2.setColumns(dwssp);
            tws3.setColumns(dwssp);
            progressBar.setValue(0);
            int    m     = tws2.getTraceCount();
                      
            int     q = 200 * 100;
            int     t, i, k;
            raf = new RandomAccessFile(filePath, strings[5]);
            raf.write(tws2.readBytes(0, 3200), 0, 3200);
            raf.write(tws2.readBytes(3200, 400), 0, 400);
            
            ByteBuffer ba = ByteBuffer.allocate(q * tws2.getTraceSize()+100000);

            tws2.readTraceHeaders(ba);

            int samplen = tws2.getSampleCount();
            float[] hhh = new float[samplen];
            byte[] yy = new byte[4 * samplen];
                        
            for (i = 0; i < m; ) {        
                
                t = i + q - 1;
                
                if (t >= m) t = m - 1;
                k = t - i + 1;
                                           
                t1 = System.currentTimeMillis();
                
                pp2.c.reset(false);
                tws2.update(pp2.c, java.util.stream.IntStream.range(i, i + k).toArray(), k, true, true);
                pp3.c.reset(false);
                tws3.update(pp3.c, java.util.stream.IntStream.range(i, i + k).toArray(), k, true, true);
 
                DatasetSorter.isUsable(pp2.c);
                DatasetSorter.isUsable(pp3.c);
                               
                t1 = System.currentTimeMillis() - t1;
                
                t2 = System.currentTimeMillis();  
                this.computeProjection(null,0);
                t2 = System.currentTimeMillis() - t2;
                
                t3 = System.currentTimeMillis();              
                
                for (t = 0; t < k; ++t) {   
                    int shft= 200 +40 + t * tws2.getTraceSize();
                    scene.get(t).getCanvas().copyValues(hhh);
                    //  Convert floats to bytes and copy them into the buffer
                    FloatEncoder.encode( yy, hhh, samplen);
                    
					byte[] ssy=ba.array();
					for (int s=0;s<yy.length;s++) ssy[s+shft]=yy[s];
                   
                }
                
                t3 = System.currentTimeMillis() - t3;
                                
                t4 = System.currentTimeMillis();             
                raf.write(ba.array(),0,k * tws2.getTraceSize());
                
                i+=q;
                String ks=String.format(strings[4], i, (int) t1,
                    (int) t2, (int) t3);
 				System.out.println(ks);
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
			SampleSet t1 = pp2.c;
			SampleSet f2 = pp3.c;
			
			scene = t1.copy();
			
			int ix1 = t1.getSchema().indexOf(strings[2], strings[3]);
			int iy1 = f2.getSchema().indexOf(strings[2], strings[3]);
			int i = scene.getSchema().indexOf(strings[2], strings[3]);
		
			float c= (float) Math.cos(twsa);
			float lc2 = (float) Math.sin(twsa);
			float c1 = (float) Math.cos(twsv);
			float lc3 = (float) Math.sin(twsv);
			float ind, itmp, jtmp, k;
			float x, lc, y, a;
            
			for (int iTrace = 0; iTrace < t1.size(); ++iTrace) {
                Record s1 = t1.get(iTrace);
				Record s3 = f2.get(iTrace);
				Record s2 = scene.get(iTrace);
				
				double ba1    = s1.getValues().getDouble(ix1);
				double or = s3.getValues().getDouble(iy1);
				double ct1   = s2.getValues().getDouble(i);
				
				//  Add Math.PI
				ba1 += Math.PI;
				lc = (float) Math.cos(ba1);
				a = (float) Math.sin(ba1);
				
				if (xValues.length != s1.getCanvas().getLength()) {
					xValues = new float[s1.getCanvas().getLength()];
					yValues = new float[s1.getCanvas().getLength()];
					zValues = new float[s1.getCanvas().getLength()];
				}
				
				s1.getCanvas().copyValues(xValues);
				s3.getCanvas().copyValues(yValues);
				
				int ss=0;
				float xtmp, ytmp, ds;
				for (ss = 0; ss < xValues.length; ++ss) {
					xtmp = xValues[ss];
					ytmp = yValues[ss];
					x = xtmp * 1000.0f;
					y = ytmp * 1000.0f;
					
					//  Adjusted x and y
					itmp = x * c;
					k = x * lc2;
					jtmp = y * c1;
					ind = y * lc3;
					
					x = itmp + jtmp;
					y = k  + ind;
					
					// Summed offset
					ds = x * lc + y * a;
					zValues[ss] = ds;                   //  Add to .Z data
				}
				
				s2.getCanvas().setValues(zValues, zValues.length);
			}
			
			if (monitor != null) monitor.apply( slot, scene  );
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
		   
    /**
    * Processes the three channels, then the projection.
    */
    public void processChannels(AppFlags monitor, int primaryIndex,
		int secondaryIndex)  
    {
        try {
            this.processChannel(monitor, primaryIndex, secondaryIndex, 0, this.pp1, this.tws1);
            this.processChannel(monitor, primaryIndex, secondaryIndex, 1, this.pp2, this.tws2);
            this.processChannel(monitor, primaryIndex, secondaryIndex, 2, this.pp3, this.tws3);
            this.computeProjection(monitor, 3);
        } 
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
    * Process data
    */
    public void processChannel(AppFlags monitor, int primaryIndex,
        int secondaryIndex, int slotIndex, SceneSlot slot, 
        FrameState frameSaver) 
    {
        try {
        
            frameSaver.setColumns(this.dwssp);
            slot.a.reset(false);
            frameSaver.update(slot.a, java.util.stream.IntStream.range(primaryIndex, primaryIndex + secondaryIndex).toArray(), secondaryIndex, true, true);
            
            slot.c.reset(true);
            DatasetSorter.sort(slot.a, strings[0]);
            DatasetSorter.sort(slot.a, strings[1]);
            slot.a.copyTo(slot.c);
                         
            this.gwsp.bindModel(slot.c);
            slot.c = this.transformer.process(slot.c);
                
            monitor.apply(slotIndex, slot.c);
        } 
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static int flag = 0;
    private static final String[] strings;
    // Decodes the string table
   	static {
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
