import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

public class ChunkReader
{
    public int        chunkLength;
    public int        readCount;
    public int        position;
    public int        size;
    public String     filePath;
    public RandomAccessFile
                    file;
    
    public ByteBuffer buffer;
    final ExternalIndexSorter
                    owner;
    
    protected ChunkReader(final ExternalIndexSorter sorter)
    {
        this.owner = sorter;
    }
    
    public void readNext()
    {
        try
        {
            this.readCount = 0;
            this.chunkLength = this.size - this.position;
            this.chunkLength = Math.min(this.chunkLength, this.owner.chunkRecords);
            
            if (!ExternalIndexSorter.stateFlag)
            {
                if (this.chunkLength < 1)
                    return;
                
                this.file = new RandomAccessFile(this.filePath, ChunkReader.accessMode);
                this.file.seek((this.position) * this.owner.recordBytes);
                this.file.read(this.buffer.array(), 0, this.chunkLength * this.owner.recordBytes);
            }
            
            this.file.close();
            this.position += this.chunkLength;
        }
        catch (Exception ex)
        {
            ErrorLog.report(ex);
            this.chunkLength = 0;
            try
            {
                if (this.file != null)
                    this.file.close();
            }
            catch (Exception e)
            {
                ErrorLog.report(e);
            }
        }
    }
    
    private static final String accessMode;
    
    static
    {
        // XOR-decodes the file access mode with a five-character key
        char[] chars = "".toCharArray(), source = chars;
        for (int i = 0, n = source.length; i < n; i++)
            chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? 'f' : i % 5 == 1 ? '^' : i % 5 == 2 ? 'w'
                    : i % 5 == 3 ? '\u0005' : '9'));
        String decoded = new String(chars).intern();
        accessMode = decoded;
    }
}
