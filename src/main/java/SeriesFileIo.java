/*
 * Reads and writes sets of float series in a big-endian binary file. The file holds a 24-byte
 * header (version, offset, scale, series count, values per series and data offset) followed by
 * each series' values back to back. Load reads the whole file into a pooled buffer, checks the
 * version and hands the buffer to parse. Parse adds one record per series to a SampleSet and gives
 * its Canvas3 the values, scale and offset. Save writes the same layout with the data starting at
 * byte 1000, and every failure is logged and then rethrown to the caller.
 */
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SeriesFileIo
{
    private static final String[] strings;
    
    public SampleSet load(final String path) throws Exception {
        try {
            final RandomAccessFile file = new RandomAccessFile(path, SeriesFileIo.strings[0]);
            final int length = (int)file.length();
            // The buffer's backing array must hold at least length bytes, because the file is read
            // straight into it from index 0.
            final ByteBuffer buffer = BufferPool.acquire(0, length);
            // All later absolute reads depend on this order matching the big-endian order that
            // save writes.
            buffer.order(ByteOrder.BIG_ENDIAN);
            file.read(buffer.array(), 0, length);
            file.close();
            // A version other than 1000 at byte 0 rejects the file before any parsing.
            if (buffer.getInt(0) != 1000) {
                throw new Exception(SeriesFileIo.strings[1]);
            }
            return this.parse(buffer);
        }
        catch (Exception e) {
            ErrorLog.log(e);
            throw e;
        }
    }
    
    // header: version, offset, scale, series count, values per series, data offset
    protected SampleSet parse(final ByteBuffer buffer) throws Exception {
        // A nonzero mode makes parse return the set early, with only the records built so far.
        final int mode = SeriesFlags.mode;
        try {
            final SampleSet set = new SampleSet();
            buffer.getInt(0);
            // Offset and scale are stored once in the header and applied to every series.
            final float offset = buffer.getFloat(4);
            final float scale = buffer.getFloat(8);
            final int count = buffer.getInt(12);
            final int length = buffer.getInt(16);
            final int dataOffset = buffer.getInt(20);
            // One array, sized to the values-per-series field, is reused for every series.
            final float[] values = new float[length];
            for (int i = 0; i < count; ++i) {
                if (mode != 0) {
                    return set;
                }
                final Canvas3 series = set.addRecord().getCanvas();
                // Series i starts at dataOffset + 4*i*length. With dataOffset 1000 and length 3,
                // series 2 is read from bytes 1024, 1028 and 1032.
                for (int index = dataOffset + 4 * i * length, j = 0; j < length; ++j) {
                    values[j] = buffer.getFloat(index);
                    index += 4;
                    if (mode != 0) {
                        return set;
                    }
                }
                series.setValues(values, length);
                series.setScale(scale);
                series.setOffset(offset);
            }
            return set;
        }
        catch (Exception e) {
            ErrorLog.log(e);
            throw e;
        }
    }
    
    public void save(final String path, final SampleSet set, final float scale, final float offset, final int valuesPerSeries) throws Exception {
        final int mode = SeriesFlags.mode;
        try {
            final int version = 1000;
            final int dataOffset = 1000;
            final int count = set.size();
            // Two series of 3 values give 1000 + 24 = 1024 bytes. The header fields below sit at
            // the same offsets that parse reads.
            final int size = dataOffset + 4 * count * valuesPerSeries;
            final ByteBuffer buffer = BufferPool.acquire(0, size);
            buffer.order(ByteOrder.BIG_ENDIAN);
            buffer.putInt(0, version);
            buffer.putFloat(4, offset);
            buffer.putFloat(8, scale);
            buffer.putInt(12, count);
            buffer.putInt(16, valuesPerSeries);
            buffer.putInt(20, dataOffset);
            final float[] values = new float[valuesPerSeries];
            for (int i = 0; i < count; ++i) {
                final Canvas3 series = set.get(i).getCanvas();
                final int available = series.getLength();
                // This is the same start position that parse computes, so a saved file loads back
                // series by series.
                int position = dataOffset + 4 * i * valuesPerSeries;
                if (mode != 0) {
                    if (available < valuesPerSeries) {
                        values[available] = 0.0f;
                        position = available + 1;
                    }
                    if (valuesPerSeries > 0) {
                        buffer.putFloat(position, values[0]);
                    }
                    break;
                }
                if (available > 0) {
                    series.copyValues(values);
                }
                else {
                    // an empty series is written as zeros
                    for (int j = 0; j < valuesPerSeries; ++j) {
                        values[j] = 0.0f;
                    }
                }
                for (int j = 0; j < valuesPerSeries; ++j) {
                    buffer.putFloat(position, values[j]);
                    position += 4;
                }
            }
            // Opened with the same mode string as load, and exactly size bytes are written.
            final RandomAccessFile file = new RandomAccessFile(path, SeriesFileIo.strings[0]);
            file.write(buffer.array(), 0, size);
            file.close();
        }
        catch (Exception e) {
            ErrorLog.log(e);
            throw e;
        }
    }
    
    static {
        // Same scheme again with its own key: slot 0 is filled first, then slot 1, and the loop
        // stops.
        final String[] decoded = new String[2];
        String encoded = "";
        int next = -1;
        String[] target = decoded;
        int slot = 0;
        decode:
        while (true) {
            final int current = next;
            final char[] chars = encoded.toCharArray();
            for (int j = 0; j < chars.length; ++j) {
                chars[j] ^= "g\u0017,\b\"".charAt(j % 5);
            }
            final String value = new String(chars).intern();
            switch (current) {
                default: {
                    target[slot] = value;
                    target = decoded;
                    slot = 1;
                    encoded = "";
                    next = 0;
                    continue;
                }
                case 0: {
                    target[slot] = value;
                    break decode;
                }
            }
        }
        strings = decoded;
    }
}
