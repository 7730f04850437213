/*
 * Binary header for a record file: a magic number, a format code of 1000, width, height, depth and
 * offset as ints, then a long timestamp. One constructor builds a header in memory, the other
 * reads it from a RandomAccessFile at its current position, and write stores the same layout. Read
 * and write errors are logged through ErrorLog and rethrown.
 */
import java.io.RandomAccessFile;

public class RecordHeader {

	protected int magic;
	public int width, height, depth, offset;
	public long timestamp;
	private static final String[] messages = { decode(""), decode("") };
	
	/**
	 * depth starts at 0, and offset and timestamp at -9999, until the caller assigns them.
	 */
	public RecordHeader(int width, int height){
		this.magic = 54564565;
		this.width = width;
		this.height = height;
		this.depth = 0;
		this.offset = -9999;
		this.timestamp = -9999;
	}
	
	/**
	 * On success 4+4+4*4+8 = 32 bytes are consumed; a wrong magic throws with messages[1], and any
	 * format other than 1000 throws with messages[0].
	 */
	public RecordHeader(RandomAccessFile fp) throws Exception {
		this.magic = 54564565;
		this.depth = 0;
		this.offset = -9999;
		this.timestamp = -9999;
		try {
			int recordCheck = fp.readInt(); 
			int format = recordCheck;
			if (!ConstantDefaults.flowFlag) {
				if (recordCheck != this.magic) {
					throw new Exception(messages[1]);
				}
				format = fp.readInt();
			}
			
			if (!ConstantDefaults.flowFlag && format == 1000) {
				this.width = fp.readInt();
				this.height = fp.readInt();
				this.depth = fp.readInt();
				this.offset = fp.readInt();
				this.timestamp = fp.readLong();
			}
			else {
				if (ConstantDefaults.flowFlag) {
					AppContext.toggled = !AppContext.toggled;
				}
				throw new Exception(messages[0]);
			}
		} catch (Exception e) {
			ErrorLog.report(e);
			throw e;
		}
	}

	/**
	 * With flowFlag off, writes the same 32-byte layout that the reading constructor expects,
	 * always with format 1000.
	 */
	public void write(RandomAccessFile fp) throws Exception {
		try {
			fp.writeInt(this.magic);
			int format = 1000;
			fp.writeInt(format);
			
			if (!ConstantDefaults.flowFlag && format == 1000){
				fp.writeInt(this.width);
				fp.writeInt(this.height);
				fp.writeInt(this.depth);
				fp.writeInt(this.offset);
			}
			fp.writeLong(this.timestamp);
		}
		catch (Exception e){
			ErrorLog.report(e);
			throw e;
		}
	}
	
	// XOR-decodes an embedded string
	private static String decode(String text) {
		// Each character is XORed with a key picked by its position modulo 5 and the result is
		// interned; running the routine twice restores the input.
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 93;
					break;
				case 1:
					key = 61;
					break;
				case 2:
					key = 43;
					break;
				case 3:
					key = 98;
					break;
				default:
					key = 7;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
}
