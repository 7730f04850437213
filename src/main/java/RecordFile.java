/*
 * Reads records grouped by tile from a pair of files: an index file lists headers, and each header
 * locates a run of fixed-size records for one (x, y) tile in a data file. The constructor reads
 * the headers into a list and then a two-key map, and sets loaded only when both files exist and
 * the index begins with version 1000. drawTiles looks up a tile, reads its record block at one
 * seek position, checks each record's tile coordinates, scales its 16-bit samples into a reused
 * float buffer and adds the record to a SampleSet. Errors are logged, not thrown.
 */
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class RecordFile {
    public boolean isLoaded() {
        return loaded;
    }

    protected String basePath;
    protected String dataPath;
    protected String indexPath;
    /**
     * Keyed by each header's width and height, which drawTiles and hasTile query as the tile x and
     * y.
     */
    protected IndexMap2<RecordHeader> index;
    protected ArrayList<RecordHeader> items;
    /**
     * Bytes per record, read from the index header; header offsets and depths are counted in
     * records, not bytes.
     */
    protected int recordSize;
    protected boolean loaded;
    protected int count;

    public RecordFile(String path) {
        boolean aborted = ConstantDefaults.flowFlag;
        index = new IndexMap2<>();
        items = new ArrayList<>();
        basePath = "";
        dataPath = "";
        indexPath = "";
        loaded = false;
        // Starting capacity of the sample buffer; drawTiles grows it when a record holds more
        // samples.
        buffer = new float[1000];

        try {
            basePath = path;
            dataPath = basePath + "" + strings[5];
            indexPath = basePath + "" + strings[4];

            boolean b = FileUtils.exists(dataPath);
            if (!aborted) {
                if (!b) {
                    return;
                }
                b = FileUtils.exists(indexPath);
            }
            if (!b) {
                return;
            }

            // Index layout, read with RandomAccessFile's big-endian readInt: version, count,
            // record size, header count n, then n headers each read by RecordHeader from the
            // stream.
            RandomAccessFile in = new RandomAccessFile(indexPath, strings[2]);
            try {
                int version = in.readInt();
                if (aborted) {
                    return;
                }
                // A version other than 1000 returns with loaded still false and no headers kept.
                if (version != 1000) {
                    in.close();
                    return;
                }

                count = in.readInt();
                recordSize = in.readInt();

                int n = in.readInt();
                for (int i = 0; i < n; i++) {
                    items.add(new RecordHeader(in));
                }
            } finally {
                in.close();
            }

            // The map is filled only after the whole index is read, so a read failure leaves the
            // map empty and loaded false.
            for (RecordHeader item : items) {
                index.put(item, item.width, item.height);
            }

            loaded = true;
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    public void drawTiles(SampleSet sampleSet, int tx, int ty) {
        boolean aborted = ConstantDefaults.flowFlag;
        try {
            // When aborted, the cast below fails and the error is logged
            Object found = this;
            if (!aborted) {
                if (!hasTile(tx, ty)) {
                    return;
                }
                found = index.get(tx, ty);
            }
            RecordHeader item = (RecordHeader) found;

            // A tile's block is depth consecutive records; for example depth 3 with a record size
            // of 512 reads 1536 bytes starting at byte offset × 512.
            int n = item.depth * recordSize;
            // The extra 10000 bytes give slack beyond the block size.
            ByteBuffer bytes = BufferPool.acquire(0, n + 10000);

            RandomAccessFile in = new RandomAccessFile(dataPath, strings[2]);
            in.seek(item.offset * recordSize);
            in.read(bytes.array(), 0, n);
            in.close();

            // addColumn returns the column index that each new record's ID is stored under.
            int idColumn = sampleSet.getSchema().addColumn(strings[0], strings[1], ColumnType.Int);

            for (int i = 0; i < item.depth; i++) {
                // Record layout from byte p: int x at 0, y at 4, ID at 8, sample count at 12;
                // floats for start at 16, step at 20 and a divisor at 24; 16-bit samples from byte
                // 40.
                int p = i * recordSize;
                int recordId = bytes.getInt(p + 8);
                int px = bytes.getInt(p + 0);
                int py = bytes.getInt(p + 4);

                // A coordinate mismatch ends the tile through the catch below; records already
                // added to sampleSet stay there.
                if (px != tx) {
                    throw new Exception(strings[3]);
                }
                if (py != ty) {
                    throw new Exception(strings[3]);
                }

                int sampleCount = bytes.getInt(p + 12);
                // Samples are multiplied by the reciprocal of the stored divisor; a divisor of
                // 32768 turns a sample of 16384 into 0.5.
                float minAmp = 1.0F / bytes.getFloat(p + 24);
                float preDelay = bytes.getFloat(p + 16);
                float sampleInterval = bytes.getFloat(p + 20);

                // The buffer is reused across records and calls and only grows, with 100 extra
                // slots so slightly larger counts need no new allocation.
                if (buffer.length < sampleCount) {
                    buffer = new float[sampleCount + 100];
                }

                int offset = p + 40;
                for (int k = 0; k < sampleCount; k++) {
                    // Sample k is the short at two bytes per sample past the 40-byte record
                    // header.
                    short s = bytes.getShort(2 * k + offset);
                    buffer[k] = minAmp * s;
                }

                Record record = sampleSet.addRecord();
                record.getCanvas().setValues(buffer, sampleCount);
                record.getCanvas().setStart(preDelay);
                record.getCanvas().setStep(sampleInterval);
                record.getValues().set(idColumn, recordId);
            }
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    /**
     * Returns false when the lookup throws, as well as when the tile is absent.
     */
    public boolean hasTile(int tx, int ty) {

        try {
            return index.contains(tx, ty);
        } catch (Exception e) {
            ErrorLog.log(e);
        }
        return false;
    }

    protected float[] buffer;
    private static final String[] strings;

    // Decodes the string table
    static {
        // Six slots: state -1 fills slot 0, states 0 to 3 fill slots 1 to 4, and state 4 fills
        // slot 5 and publishes the array; characters are XORed with a five-value key by position
        // mod 5.
        String[] intern = new String[6];
        int prev = -1;
        String curr = "";
        String[] next = intern;
        int i = 0;
        decode:
        while (true) {
            while (true) {
                int prev2 = prev;
                char[] curr2 = curr.toCharArray();
                for (int j = 0, l = curr2.length; j < l; j++)
                    switch (j % 5) {
                        case 0:
                            curr2[j] ^= 100;
                            break;
                        case 1:
                            curr2[j] ^= 103;
                            break;
                        case 2:
                            curr2[j] ^= 124;
                            break;
                        case 3:
                            curr2[j] ^= 111;
                            break;
                        default:
                            curr2[j] ^= 106;
                    }
                curr = new String(curr2);
                switch (prev2) {
                    case 0:
                        next[i] = curr.intern();
                        prev = 1;
                        curr = "";
                        next = intern;
                        i = 2;
                        continue;
                    case 1:
                        next[i] = curr.intern();
                        prev = 2;
                        curr = "";
                        next = intern;
                        i = 3;
                        continue;
                    case 2:
                        next[i] = curr.intern();
                        prev = 3;
                        curr = "";
                        next = intern;
                        i = 4;
                        continue;
                    case 3:
                        next[i] = curr.intern();
                        prev = 4;
                        curr = "";
                        next = intern;
                        i = 5;
                        continue;
                    case 4:
                        next[i] = curr.intern();
                        strings = intern;
                        break decode;
                }
                break;
            }
            next[i] = curr.intern();
            prev = 0;
            curr = "";
            next = intern;
            i = 1;
        }
    }
}
