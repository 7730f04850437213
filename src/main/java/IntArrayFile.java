/*
 * Holds a block of ints plus a few header fields and moves them to and from a RandomAccessFile.
 * write emits the marker 1000, offset, value count, flag and label, then the values; the stream
 * constructor reads the same layout back in the same order and sets loaded only once every value
 * has arrived.
 */
import java.io.RandomAccessFile;

public class IntArrayFile
{
    public int[] values;
    public boolean flag;
    public int offset;
    public String label;
    public boolean dirty;
    public boolean loaded;
    public int version;
    
    public void write(final RandomAccessFile randomAccessFile) {
        final boolean altFlow = Accumulator3.branchFlag;
        try {
            randomAccessFile.writeInt(1000);
            // the alternate flow skips the header and starts writing values at index 1000
            int start = 1000;
            if (!altFlow) {
                randomAccessFile.writeInt(this.offset);
                randomAccessFile.writeInt(this.values.length);
                randomAccessFile.writeBoolean(this.flag);
                randomAccessFile.writeUTF(this.label);
                start = 0;
            }
            for (int i = start; i < this.values.length; ++i) {
                randomAccessFile.writeInt(this.values[i]);
                if (altFlow) {
                    return;
                }
            }
        }
        catch (Exception e) {
            ErrorLog.report(e);
        }
    }
    
    public int maxValue() {
        final boolean altFlow = Accumulator3.branchFlag;
        // Starting at 1 makes 1 the floor: an empty array or {-5, -2} yields 1, and the default
        // 100 zeros also yield 1.
        int max = 1;
        int i = 0;
        while (i < this.values.length) {
            max = Math.max(max, this.values[i]);
            if (altFlow) {
                break;
            }
            ++i;
            if (!altFlow) {
                continue;
            }
            break;
        }
        return max;
    }
    
    public IntArrayFile() {
        this.dirty = false;
        this.offset = -9999;
        this.values = new int[100];
        this.loaded = true;
    }
    
    public IntArrayFile(final RandomAccessFile randomAccessFile) {
        final boolean altFlow = Accumulator3.branchFlag;
        this.dirty = false;
        this.offset = -9999;
        this.values = new int[100];
        this.loaded = true;
        try {
            // Cleared before reading so any early return or exception leaves the object marked as
            // not loaded.
            this.loaded = false;
            final int header = randomAccessFile.readInt();
            // the alternate flow uses the header value as the first index to read
            int start = header;
            if (!altFlow) {
                // A mismatched marker stops before any field changes, leaving offset at -9999 and
                // the 100-element array.
                if (header != 1000) {
                    return;
                }
                this.offset = randomAccessFile.readInt();
                final int valueCount = randomAccessFile.readInt();
                // Each stored int takes 4 bytes, so the count may not exceed the remaining bytes
                // divided by 4; with 108 bytes left the cap is 27, and a negative count also stops
                // the read.
                if (valueCount < 0 || valueCount > (randomAccessFile.length() - randomAccessFile.getFilePointer()) / 4L) {
                    return;
                }
                if (valueCount != this.values.length) {
                    this.values = new int[valueCount];
                }
                this.flag = randomAccessFile.readBoolean();
                this.label = randomAccessFile.readUTF();
                start = 0;
            }
            for (int i = start; i < this.values.length; ++i) {
                this.values[i] = randomAccessFile.readInt();
                if (altFlow) {
                    return;
                }
            }
            // Reached only after the loop completes, so a short file throws inside the loop and
            // lands in the catch with loaded still false.
            this.loaded = true;
        }
        catch (Exception ex) {
            this.loaded = false;
        }
    }
}
