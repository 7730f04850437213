/*
 * Writes records from a SampleSet to a SEG-Y style file in two phases: writeHeader creates the
 * file with a 3200-byte text header and a 400-byte binary header, then writeTraces (or save)
 * appends a 240-byte trace header plus samples for each selected record. The ready flag links the
 * phases: writeHeader sets it only on success, and writeTraces returns without writing until then.
 * writeHeader clamps sampleCount and sampleInterval, and those fields, with intFormat, then size
 * and encode every trace. Sheet fills the text and trace headers from record values, and
 * traceNumber and the change counters carry over between writeTraces calls.
 */
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class SegyWriter 
{    
    //<editor-fold defaultstate="collapsed" desc="member variables">
    protected boolean ready = 0 > 1;
    /**
     * Resamples each record's canvas onto the output grid when writeTraces is called with
     * applyFilter.
     */
    protected Curve filter = new Curve();
    
    public String filePath;
    public int sampleCount;
    public float sampleInterval;
    /**
     * Multiplier from sampleInterval to the interval stored in the binary header; with 1000, an
     * interval of 4 is written as 4000.
     */
    public float unitScale = 1000f;

    /**
     * Each flag makes a record be written when the matching watched column has changed, in
     * addition to records that are marked.
     */
    public boolean
        writeOnZChange = 0 > 1,
        writeOnYChange = 0 > 1,
        writeOnXChange = 0 > 1,
        markNegativeKeys = 0 > 1;

    /**
     * The negative-key short is put at traceFlagOffset - 1, so the default 35 writes at zero-based
     * byte 34 of the trace header.
     */
    public int traceFlagOffset = 35;

    /**
     * When true, samples are written as scaled 16-bit integers with format code 3; otherwise they
     * go through FloatEncoder with format code 1.
     */
    public boolean intFormat = 1 < 0;
    
    public Sheet sheet;
    /**
     * Applies to the binary header, each trace header and the integer sample buffer.
     */
    protected ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;
    protected boolean headerWritten = 0 > 1;

    /**
     * Reused for every trace; Sheet fills it and some fixed offsets are then overwritten.
     */
    protected ByteBuffer headerBuffer = ByteBuffer.allocate(240);
    /**
     * Grows to fit the longest canvas seen and is never shrunk.
     */
    protected float[] floatSamples = new float[100];
    /**
     * These buffers are reallocated only when sampleCount differs from the current size.
     */
    protected float[] scaledSamples;
    protected byte[] rawBytes;

    /**
     * traceNumber counts written traces and, like the change counters, carries over from one
     * writeTraces call to the next.
     */
    protected int
        traceNumber = 1,
        xChangeCount = 0,
        zChangeCount = 0,
        yChangeCount = 0;

    private static final String[] STRINGS;

    //</editor-fold>
    static
    {
        String[] encoded = { "", "", "", "", "", "", "", "" };
        STRINGS = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++)
        {
            STRINGS[n] = decode(encoded[n]);
        }
    }

    // XORs each character with a repeating five-value key
    private static String decode(String s)
    {
        // Position i uses key index i % 5, so the sixth character reuses the first key; the result
        // is interned so equal strings share one instance.
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 126;
                    break;
                case 1:
                    key = 99;
                    break;
                case 2:
                    key = 2;
                    break;
                case 3:
                    key = 90;
                    break;
                default:
                    key = 23;
                    break;
            }
            cs[i] = (char)(cs[i] ^ key);
        }
        return new String(cs).intern();
    }

    /**
     * Always applies the filter and prints any failure instead of throwing it.
     */
    public void save(SampleSet document)
    {
        try
        {
            writeTraces(document, true);
        }catch (Exception e){ e.printStackTrace(); }
    }
    public void writeTraces(SampleSet document, boolean applyFilter) throws IOException
    {
        try
        {
            // Without a successful writeHeader the file has no headers, so nothing is appended.
            if (!ready) return;
            RandomAccessFile file = new RandomAccessFile(filePath, STRINGS[1]);
            // Appending after the existing content places the traces after the header bytes
            // written by writeHeader.
            file.seek(file.length());
            headerBuffer.order(byteOrder);
            // -9999 marks a column that is not present
            int xTrace = -9999; int yTrace = -9999; int zTrace = -9999;
            int z = -9999; int y = -9999; int x = -9999;
            if (sampleCount > 0)
            {
                if (scaledSamples == null || scaledSamples.length != sampleCount)
                {
                    scaledSamples = new float[sampleCount];
                    if (intFormat)
                    {
                        rawBytes = new byte[2 * sampleCount];
                    }else{
                        rawBytes = new byte[4 * sampleCount];
                    }
                }
            }
            // The Sheet is bound to this document's schema before any trace header is filled.
            sheet.bind(document.getSchema());
            // Two column roles per axis are looked up: the STRINGS[0] pair gives the columns
            // tested for negative keys, and the STRINGS[4] pair gives the columns watched for
            // changes.
            if (document.getSchema().contains(STRINGS[5], STRINGS[0]))
            {
                xTrace = document.getSchema().indexOf(STRINGS[5], STRINGS[0]);
            }
            if (document.getSchema().contains(STRINGS[3], STRINGS[0]))
            {
                yTrace = document.getSchema().indexOf(STRINGS[3], STRINGS[0]);
            }
            if (document.getSchema().contains(STRINGS[2], STRINGS[0]))
            {
                zTrace = document.getSchema().indexOf(STRINGS[2], STRINGS[0]);
            }

            if (document.getSchema().contains(STRINGS[5], STRINGS[4]))
            {
                x = document.getSchema().indexOf(STRINGS[5], STRINGS[4]);
            }
            if (document.getSchema().contains(STRINGS[3], STRINGS[4]))
            {
                y = document.getSchema().indexOf(STRINGS[3], STRINGS[4]);
            }
            if (document.getSchema().contains(STRINGS[2], STRINGS[4]))
            {
                z = document.getSchema().indexOf(STRINGS[2], STRINGS[4]);
            }
            // Holds the 2-byte samples of the integer path; it is sized like rawBytes, which is
            // twice sampleCount there.
            ByteBuffer shortBuffer = BufferPool.acquire(0, rawBytes.length);
            shortBuffer.order(byteOrder);
            for (int i = 0; i < document.size(); i++)
            {                    
                Record r = document.get(i);
                // A column can flag a change only if it exists; the counters below rise for every
                // such record, written or not, because they run before the skip.
                boolean xCh = x >= 0 && r.getValues().hasChanged(x);
                boolean yCh = y >= 0 && r.getValues().hasChanged(y);
                boolean zCh = z >= 0 && r.getValues().hasChanged(z);
                boolean xIsChange = xCh ? writeOnXChange : false;
                boolean yIsChange = yCh ? writeOnYChange : false;
                boolean zIsChange = zCh ? writeOnZChange : false;
                // Marked records are always written; unmarked ones only when a watched column
                // changed and its write flag is set.
                boolean writeTrace = r.marked || zIsChange || yIsChange || xIsChange;
                if (xCh) 
                {
                    xChangeCount++;
                }
                if (zCh) 
                {
                    zChangeCount++;
                }
                if (yCh) 
                {
                    yChangeCount++;
                }
                if (!writeTrace) continue;
                sheet.writeTraceHeader(r.getValues(), headerBuffer);
                // Trace identification: 2 when any watched column changed on this record, 1
                // otherwise.
                headerBuffer.putShort(28, (xCh || yCh || zCh) ? (short)2 : (short)1);
                // Stores the record's 1-based position in the document, while offsets 0 and 4 get
                // the running count of written traces, so the two differ once records are skipped.
                headerBuffer.putInt(24, i + 1);
                   
                headerBuffer.putInt(0, traceNumber);
                headerBuffer.putInt(4, traceNumber);

                // Scalars of 1 leave elevation and coordinate values unscaled.
                headerBuffer.putShort(68, (short)1);
                headerBuffer.putShort(70, (short)1);
                boolean found = false;
                // found is ORed over the present key columns, so one negative key gives -1; absent
                // columns keep -9999 and fail the >= 0 tests.
                if (markNegativeKeys)
                {
                    if (xTrace >= 0)
                    {
                        found = r.getValues().getInt(xTrace) < 0 || found;
                    }
                    if (zTrace >= 0)
                    {
                        found = r.getValues().getInt(zTrace) < 0 || found;                            
                    }
                    if (yTrace >= 0)
                    {
                        found = r.getValues().getInt(yTrace) < 0 || found;
                    }
                    if (found)
                    {
                        headerBuffer.putShort(traceFlagOffset - 1, (short)-1);
                    }else{
                        headerBuffer.putShort(traceFlagOffset - 1, (short)1);
                    }
                }
                traceNumber++;
                file.write(headerBuffer.array(), 0, 240);
                if (sampleCount > 0)
                {
                    // Clears bytes left by the previous trace.
                    for (int j = 0; j < rawBytes.length; j++)
                    {
                        rawBytes[j] = (byte)0;
                    }
                    if (floatSamples.length < Math.max(sampleCount, r.getCanvas().getLength()))
                    {
                        floatSamples = new float[Math.max(sampleCount, r.getCanvas().getLength())];
                    }
                    // Zeroing first means a canvas shorter than sampleCount leaves the trailing
                    // samples at 0.
                    Arrays.fill(floatSamples, 0f);
                    r.getCanvas().copyValues(floatSamples);
                    if (applyFilter)
                    {
                        // The canvas's own start and step describe the input grid; the output is
                        // sampleCount values from 0 at sampleInterval spacing.
                        filter.setInput(floatSamples, r.getCanvas().getStart(), r.getCanvas().getStep());
                        filter.resample(scaledSamples, 0f, sampleInterval);
                        if (intFormat)
                        {
                            // Scales so the peak absolute value maps to 30000, inside the short
                            // range; with a peak of 15 the scale is 2000, and 7.5 becomes 15000.
                            // The 1e-10 floor avoids dividing by zero on an all-zero trace, which
                            // then writes zeros.
                            float m = 1e-10f;
                            for (int y1 = 0; y1 < sampleCount; y1++)
                            {   
                                m = Math.max(m, Math.abs(scaledSamples[y1])); 
                            }
                            float s = 30000f / m;
                            for (int k = 0; k < sampleCount; k++)
                            {
                                shortBuffer.putShort(2 * k, (short)(s * scaledSamples[k]));
                            }
                            file.write(shortBuffer.array(), 0, 2 * sampleCount);
                        }else{
                            FloatEncoder.encode(rawBytes, scaledSamples, sampleCount);
                            file.write(rawBytes);
                        }
                    }else{
                        // Without the filter, the first sampleCount canvas values are used as they
                        // are, ignoring the canvas start and step.
                        if (intFormat)
                        {
                            // Same peak scaling as the filtered branch.
                            float m = 1e-10f;
                            for (int y1 = 0; y1 < sampleCount; y1++)
                            {   
                                m = Math.max(m, Math.abs(floatSamples[y1])); 
                            }
                            float s = 30000f / m;
                            for (int k = 0; k < sampleCount; k++)
                            {
                                shortBuffer.putShort(2 * k, (short)(s * floatSamples[k]));
                            }
                            file.write(shortBuffer.array(), 0, 2 * sampleCount);
                        }else{                            
                            FloatEncoder.encode(rawBytes, floatSamples, sampleCount);
                            file.write(rawBytes);
                        }
                    }
                }
            }
            file.close();
        }catch (Exception e) { e.printStackTrace(); throw e; }
    }
    public boolean isReady()
    {
        return ready;
    }
    public void writeHeader()
    {
        try
        {
            // Cleared first so that a failure below leaves writeTraces disabled.
            ready = 0 > 1;
            // Recreating the file puts the headers at byte 0, and later appends follow them.
            FileUtils.delete(filePath);
            RandomAccessFile file = new RandomAccessFile(filePath, STRINGS[1]);
            // Text header: 3200 bytes, forty lines of 80 characters, padded with spaces.
            byte[] header = new byte[3200];
            for (int i = 0; i < header.length; i++)
            {
                header[i] = (byte)' ';
            }
            String s = STRINGS[7];
            for (int j = 0; j < s.getBytes().length; j++)
            {
                header[j] = s.getBytes()[j];
            }
            for (int k = 0; k < sheet.getFieldCount(); k++)
            {
                FieldDescriptor f = sheet.getField(k);
                int line = 1 + (k / 2);
                int column = k % 2 == 1 ? 40 : 0;
                int startIndex = 80 * line + column;
                f.writeFixedRecord(header, startIndex);
            }
            // The text is re-encoded with the charset named by STRINGS[6] before writing.
            byte[] headerBytes = (new String(header)).getBytes(STRINGS[6]);
            file.write(headerBytes, 0, headerBytes.length);

            // Clamps to 1..5000 samples and 1..50 interval units; the clamped values stay in the
            // fields and so also govern writeTraces.
            sampleCount = Math.max(sampleCount, 1);
            sampleCount = Math.min(sampleCount, 5000);
            sampleInterval = Math.max(sampleInterval, 1f);
            sampleInterval = Math.min(sampleInterval, 50f);
            ByteBuffer bb = ByteBuffer.allocate(400);
            bb.order(byteOrder);
            // Offsets come from SegyHeaderField; every other byte of the 400 stays zero.
            bb.putInt(SegyHeaderField.JobID.ByteOffset, 1000);
            bb.putInt(SegyHeaderField.LineNumber.ByteOffset, 1000);
            bb.putInt(SegyHeaderField.ReelNumber.ByteOffset, 1000);
            bb.putShort(SegyHeaderField.EnsembleTraceCount.ByteOffset, (short)0);
            bb.putShort(SegyHeaderField.TracesPerEnsembleExpected.ByteOffset, (short)0);
            bb.putShort(SegyHeaderField.EnsembleTraceCountAuxiliary.ByteOffset, (short)0);
            // Adding 0.5 before the cast rounds: unitScale 1000 and interval 2.5 give 2500.
            bb.putShort(SegyHeaderField.SampleIntervalMicro.ByteOffset, (short)(0.5f + unitScale * sampleInterval));
            bb.putShort(SegyHeaderField.SampleIntervalMicroOriginal.ByteOffset, (short)(0.5f + unitScale * sampleInterval));
            bb.putShort(SegyHeaderField.SamplesPerTrace.ByteOffset, (short)sampleCount);
            bb.putShort(SegyHeaderField.SamplesPerTraceOriginal.ByteOffset, (short)sampleCount);
            // 3 marks 2-byte integers; 1 is used for the FloatEncoder path.
            bb.putShort(SegyHeaderField.FormatCode.ByteOffset, intFormat ? (short)3 : (short)1);
            bb.putShort(SegyHeaderField.Units.ByteOffset, (short)1);
            file.write(bb.array(), 0, 400);
            file.close();
            // Reached only when every header write succeeded.
            ready = true;
        }catch (Exception e) { e.printStackTrace(); }
    }
}
