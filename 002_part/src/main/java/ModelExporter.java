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
    public void exportFile(JProgressBar progressBar) {
        try {
            // Get parameters
            long t1, t2, t3, t4;
            tws2.a(dwssp);
            tws3.a(dwssp);
            progressBar.setValue(0);
            int    m     = tws2.c();
                      
            int     q = 200 * 100;
            int     t, i, k;
            RandomAccessFile raf = new RandomAccessFile(filePath, strings[5]);
            raf.write(tws2.g(), 0, 3200);
            raf.write(tws2.h(), 0, 400);
            
            ByteBuffer ba = ByteBuffer.allocate(q * tws2.f()+100000);

            tws2.a(ba);

            int samplen = tws2.a();
            float[] hhh = new float[samplen];
            byte[] yy = new byte[4 * samplen];
                        
            for (i = 0; i < m; ) {        
                
                t = i + q - 1;
                
                if (t >= m) t = m - 1;
                k = t - i + 1;
                                           
                t1 = System.currentTimeMillis();
                
                pp2.c.b(false);
                tws2.a(pp2.c, i, k, true, true);
                pp3.c.b(false);
                tws3.a(pp3.c, i, k, true, true);
 
                DatasetSorter.l(pp2.c);
                DatasetSorter.l(pp3.c);
                               
                t1 = System.currentTimeMillis() - t1;
                
                t2 = System.currentTimeMillis();  
                this.computeProjection(null,0);
                t2 = System.currentTimeMillis() - t2;
                
                t3 = System.currentTimeMillis();              
                
                for (t = 0; t < k; ++t) {   
                    int shft= 200 +40 + t * tws2.f();
                    scene.d(t).h().a(hhh);
                    //  Convert floats to bytes and copy them into the buffer
                    ByteConverter.a( yy, hhh, samplen);
                    
					byte[] ssy=ba.array();
					for (int s=0;s<yy.length;s++) ssy[s+shft]=yy[s];
                   
                }
                
                t3 = System.currentTimeMillis() - t3;
                                
                t4 = System.currentTimeMillis();             
                raf.write(ba.array(),0,k * tws2.f());
                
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
			
			scene = t1.j();
			
			int ix1 = t1.p().d(strings[2], strings[3]);
			int iy1 = f2.p().d(strings[2], strings[3]);
			int i = scene.p().d(strings[2], strings[3]);
		
			float c= (float) Math.cos(twsa);
			float lc2 = (float) Math.sin(twsa);
			float c1 = (float) Math.cos(twsv);
			float lc3 = (float) Math.sin(twsv);
			float ind, itmp, jtmp, k;
			float x, lc, y, a;
            
			for (int iTrace = 0; iTrace < t1.n(); ++iTrace) {
                Record s1 = t1.d(iTrace);
				Record s3 = f2.d(iTrace);
				Record s2 = scene.d(iTrace);
				
				double ba1    = s1.i().j(ix1);
				double or = s3.i().j(iy1);
				double ct1   = s2.i().j(i);
				
				//  Add Math.PI
				ba1 += Math.PI;
				lc = (float) Math.cos(ba1);
				a = (float) Math.sin(ba1);
				
				if (xValues.length != s1.h().k()) {
					xValues = new float[s1.h().k()];
					yValues = new float[s1.h().k()];
					zValues = new float[s1.h().k()];
				}
				
				s1.h().a(xValues);
				s3.h().a(yValues);
				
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
				
				s2.h().a(zValues, zValues.length);
			}
			
			if (monitor != null) monitor.a( slot, scene  );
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
        
            frameSaver.a(this.dwssp);
            slot.a.b(false);
            frameSaver.a(slot.a, primaryIndex, secondaryIndex, true, true);
            
            slot.c.b(true);
            DatasetSorter.b(slot.a, strings[0]);
            DatasetSorter.a(slot.a, strings[1]);
            slot.a.a(slot.c);
                         
            this.gwsp.b(slot.c);
            slot.c = this.transformer.b(slot.c);
                
            monitor.a(slotIndex, slot.c);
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
