/*
 * Writes one sorted run to disk: it takes the first itemCount cached items from the owning sorter,
 * orders them with ItemOrder, serialises them back to back into the sorter's shared read buffer,
 * and writes that buffer range to a file named from the sorter's prefix, the given prefix and the
 * run number. Failures are logged and then rethrown so the sorter sees them.
 */
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PageCacheWriter {
	final ExternalIndexSorter owner;
	
    public PageCacheWriter(ExternalIndexSorter owner, String chunkPrefix, int runNumber, int itemCount) throws Exception {
    	this.owner = owner;
        try {
        	pageCount = itemCount; 
        	List<CacheItem> itemList = new ArrayList<CacheItem>();
        	for(int i=0; !ExternalIndexSorter.stateFlag && i<pageCount; i++) itemList.add(owner.buffers.get(i));
        	Collections.sort(itemList, new ItemOrder());
        	// pack the sorted pages one after another into the shared buffer
        	for(int j=0; !ExternalIndexSorter.stateFlag && j<pageCount; j++) itemList.get(j).writeTo(owner.readBuffer, j * owner.recordBytes);
        	filePath = owner.chunkPrefix + "/" + chunkPrefix + Integer.toString(runNumber);
	        RandomAccessFile outFile = new RandomAccessFile(filePath, accessMode);
	        try {
	            // Only pageCount * recordBytes bytes are written, so each item fills a fixed
	            // recordBytes slot; e.g. 3 items of 64 bytes give a 192-byte file.
	            outFile.write(owner.readBuffer.array(), 0, pageCount * owner.recordBytes);
	        } finally {
	            outFile.close();
	        }
        } catch (Exception ex) {
            ErrorLog.report(ex);
            throw ex;
        }
    }
    
    

    // Regular fields
    public String filePath;
    public int pageCount;
    
    // Constants
    private static final String accessMode;
    static{
    	char[] c = "".toCharArray();
    	for(int i=0; i<c.length; i++) {
    		char d = c[i];
    		int e;
    		switch(i % 5) {
    		case 0:
    			e = 107;
    			break;
    		case 1:
    			e = 92;
    			break;
    		case 2:
    			e = 3;
    			break;
    		case 3:
    			e = 15;
    			break;
    		default:
    			e = 81;
    			break;
    		}
    		c[i] = (char)(d ^ e);
    	}
    	accessMode = new String(c).intern();
    }
    
    
}
