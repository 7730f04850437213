/*
 * Exports gridded seismic data as two SEG-Y style files. run reads the application's record table
 * in slices, passes each slice through the stage pipeline built in the constructor, resamples each
 * record into a 600-sample curve and sums those curves per integer grid cell, while tracking the
 * bounding box of the cells. If the inherited dirty flag stays clear, both files receive the same
 * 3200-byte text header and 400-byte big-endian binary header. Then, for every cell in the box,
 * each file gets a 240-byte trace header and 2400 sample bytes: the summed curves go to the first
 * file and values interpolated from the first parcel go to the second. Exceptions are logged and
 * make run return false.
 */
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The constructor sets the inherited locked, name, visible and maxLength fields, and run polls the
 * inherited dirty flag to stop early.
 */
public class SegyExportTask extends SerializableItem {

    /**
     * Holds pre, main and post stages, added in that order by the constructor; run passes each
     * fetched slice through it before reading cell coordinates.
     */
    public Document3 pipeline;

    /**
     * updateOutputPath appends this as the last path segment under the data directory.
     */
    public String baseName;

    public String description2;

    public int stepCount;

    public Attributes options;

    /**
     * Set only by updateOutputPath; run builds its own two file paths from the project name
     * instead.
     */
    public String outputPath;

    public String label;

    public float gainScale;

    public float offset;

    public float maxValue;

    public double minSpacing;

    public double maxSpacing;

    public double maxDepth;

    public int initialLevel;

    /**
     * Filled once by the static initializer; run uses entries by index as schema field names, path
     * prefixes and suffix, file open mode, charset name, console prefix and text header lines.
     */
    private static final String[] STRINGS;

    // Strings are stored XOR-encoded and decoded once when the class is loaded.
    static {
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", ""
        };
        // Decoded entries keep their positions, so each index in run refers to the same entry as
        // in the encoded array.
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            decoded[i] = decode(encoded[i]);
        }
        STRINGS = decoded;
    }

    /**
     * Each char is XORed with one of five keys chosen by its position modulo 5, so positions 0, 5,
     * 10 share a key; applying the same XOR twice restores the input.
     */
    private static String decode(String value) {
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 104;
                    break;
                case 1:
                    key = 110;
                    break;
                case 2:
                    key = 28;
                    break;
                case 3:
                    key = 72;
                    break;
                default:
                    key = 20;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // The result is interned, so equal decoded strings share one instance.
        return new String(chars).intern();
    }

    /**
     * Numeric defaults are set outside the try, so they hold even if building the pipeline fails;
     * in that case the error is only logged and pipeline may stay null.
     */
    public SegyExportTask() {
        stepCount = 1;
        gainScale = 4f;
        offset = 0f;
        maxValue = 1000f;
        minSpacing = 33;
        maxSpacing = 1200;
        maxDepth = 7000;

        initialLevel = 5;

        options = new Attributes();

        try {
            locked = true;
            name = STRINGS[0];
            visible = false;
            maxLength = 1024;

            pipeline = new Document3(Mode.Interactive);
            pipeline.addStage(new PreStage());
            pipeline.addStage(new MainStage());
            pipeline.addStage(new PostStage());
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    /**
     * An exception from the context or path joins is logged, and outputPath keeps its previous
     * value because the assignment happens last.
     */
    public void updateOutputPath() {
        try {
    		AppContext appContext = AppContext.getInstance();
    	    outputPath = FileUtils.combinePath(FileUtils.combinePath(appContext.getDataDirectory(), STRINGS[22]), baseName);
        }
   	    catch (Exception ex) {
   	        ErrorLog.log(ex);
        }
    }
    
    @Override
    public boolean run(ProgressListener progressListener) {

        // Both start null so the finally block closes only the files that were actually opened.
        RandomAccessFile randomFileAccess = null;
        RandomAccessFile randomFileAccess2 = null;
        try {
            AppContext appContext = AppContext.getInstance();
            RecordTable recordTable = appContext.db().getTable();

            recordTable.getRowCount();

            ProspectFileManager prospectFileManager = AppContext.getInstance().getProspectFileManager();
            // Uses the first parcel name; an empty name list throws here and run returns false
            // through the catch.
            Parcel attributeFile = prospectFileManager.getParcel(prospectFileManager.getNames().get(0));
            Projector projector = appContext.getProjector();
            Buffer buffer = appContext.getBuffer();

            // Sentinels for the cell bounding box; if no record is read, minX stays above maxX and
            // the trace loops below run zero times, leaving only the two headers in each file.
            int minX = Integer.MAX_VALUE;
            int minY = Integer.MAX_VALUE;
            int maxX = Integer.MIN_VALUE;
            int maxY = Integer.MIN_VALUE;

            // Grid offsets are multiplied by these to get the x and y coordinates written in each
            // trace header.
            double gridCellWidthInCDPs = buffer.getCellWidth();
            double gridCellHeightInCDPs = buffer.getCellHeight();

            long startSampleIndex = 0;
            int sliceFetchSize = 10000;

            // The interval is in milliseconds, as the header's microsecond conversion shows: 1000
            // * 4 + 0.5 becomes 4000; 600 samples span 2400 ms.
            int sampleCount = 600;
            double sampleInterval = 4f;

            /*** initialize attribute parcel ***/
            attributeFile.configure(0, (float) sampleInterval, sampleCount);

            // Scratch buffer reused twice: as the resample target for each record, then as the
            // per-cell trace written to the first file.
            float[] attributeSamples = new float[sampleCount];

            /*** accumulate the samples per grid cell ***/
            IndexMap2 indexMap = new IndexMap2();

            SampleSet fetchedSamples = new SampleSet();

            Curve curve = new Curve();

            // The row count is reread on every pass; the loop stops once the start index reaches
            // it or dirty is set.
            while (!dirty && startSampleIndex < recordTable.getRowCount()) {

                // Percent done, for example 20000 of 50000 rows gives 40.
                progressListener.setProgress(100.0 * startSampleIndex / recordTable.getRowCount());

                fetchedSamples.reset(false);

                // run the garbage collector before each fetch
                System.gc();
                System.gc();

                // The start index advances by the full slice size, so a short final slice still
                // moves it past the row count.
                appContext.loadSamples(fetchedSamples, startSampleIndex,
                        sliceFetchSize, true);

                // Field indexes are looked up per slice in the processed set's schema, since that
                // is the set the records are read from.
                SampleSet sampleSet = pipeline.process(fetchedSamples);

                // Retrieve the indexes to the fields that contain the data needed to
                // export the segy.
                int geologyTimeFieldIndex
                    = sampleSet.getSchema().indexOf(
                    STRINGS[7], STRINGS[16]);

                int geologyDepthFieldIndex 
                    = sampleSet.getSchema().indexOf(
                        STRINGS[7], STRINGS[5]);

                for (int i = 0; i < sampleSet.size(); i++) {

                    Record record = sampleSet.get(i);

                    // The two looked-up fields are read as integers and used as the cell's x and y
                    // grid coordinates.
                    int cellX = record.getValues().getInt(geologyTimeFieldIndex);
                    int cellY = record.getValues().getInt(geologyDepthFieldIndex);

                    maxX = Math.max(maxX, cellX);
                    minX = Math.min(minX, cellX);
                    maxY = Math.max(maxY, cellY);
                    minY = Math.min(minY, cellY);

                    // Accumulators are created lazily, one per distinct cell, each with
                    // sampleCount sums.
                    if (!indexMap.contains(cellX, cellY)) {
                        indexMap.put(new TraceAccumulator(this, sampleCount), cellX, cellY);
                    }
                    TraceAccumulator accumulator = (TraceAccumulator) indexMap.get(cellX, cellY);

                    // Resamples the record's curve into attributeSamples starting at 0 with the
                    // sample interval as step.
                    curve.setRecord(record);
                    curve.resample(attributeSamples, (float) 0,
                            (float) sampleInterval);

                    for (int j = 0; j < sampleCount; j++) {
                        accumulator.sums[j] += attributeSamples[j];
                    }

                    // count ends as the number of records that fell in the cell; the written trace
                    // carries the raw sums, not sums divided by count.
                    accumulator.count++;
                }

                startSampleIndex += sliceFetchSize;
            }

            // On cancellation no file is created, so the finally block has nothing to close.
            if (dirty) {
                return false;
            } else {
                String projectName = appContext.getProjectName();
                // Both paths share the project name and suffix but differ in prefix; STRINGS[4] is
                // the open mode for both.
                String path = STRINGS[10] + projectName + STRINGS[19];
                randomFileAccess = new RandomAccessFile(path, STRINGS[4]);
                String path2 = STRINGS[2] + projectName + STRINGS[19];
                randomFileAccess2 = new RandomAccessFile(path2, STRINGS[4]);

                // Both headers and every trace header are written big-endian.
                ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;

// #region text header

                byte[] textBuffer = new byte[3200];
                // Byte 32 is a space, so columns not covered by a header line stay blank.
                for (int i = 0; i < textBuffer.length; i++) {
                    textBuffer[i] = 32;
                }

                // Each line goes into its own 80-byte slot at offset 80 times its slot index, 0
                // through 880 for twelve lines; a line longer than 80 bytes would run into the
                // next slot.
                String textHeader = STRINGS[17];
                for (int i = 0; i < textHeader.getBytes().length; i++) {
                    textBuffer[0 + i] = textHeader.getBytes()[i];
                }

                textHeader = STRINGS[3];
                for (int i = 0; i < textHeader.getBytes().length; i++) {
                    textBuffer[80 + i] = textHeader.getBytes()[i];
                }

                textHeader = STRINGS[6];
                for (int i = 0; i < textHeader.getBytes().length; i++) {
                    textBuffer[160 + i] = textHeader.getBytes()[i];
                }
                
                textHeader = STRINGS[18];
                for (int i = 0; i < textHeader.getBytes().length; i++) {
                    textBuffer[240 + i] = textHeader.getBytes()[i];
                }
                
                textHeader = STRINGS[21];
                for (int i = 0; i < textHeader.getBytes().length; i++) {
                    textBuffer[320 + i] = textHeader.getBytes()[i];
                }

                textHeader = STRINGS[14];
                for (int i = 0; i < textHeader.getBytes().length; i++) {
                    textBuffer[400 + i] = textHeader.getBytes()[i];
                }

                textHeader = STRINGS[15];
                for (int i = 0; i < textHeader.getBytes().length; i++) {
                    textBuffer[480 + i] = textHeader.getBytes()[i];
                }

                textHeader = STRINGS[9];
                for (int i = 0; i < textHeader.getBytes().length; i++) {
                    textBuffer[560 + i] = textHeader.getBytes()[i];
                }

				textHeader = STRINGS[12];
				for (int i = 0; i < textHeader.getBytes().length; i++) {
					textBuffer[640 + i] = textHeader.getBytes()[i];
				}
				
                textHeader = STRINGS[20];
                for (int i = 0; i < textHeader.getBytes().length; i++) {
                    textBuffer[720 + i] = textHeader.getBytes()[i];
                }

				textHeader = STRINGS[1];
                for (int i = 0; i < textHeader.getBytes().length; i++) {
                    textBuffer[800 + i] = textHeader.getBytes()[i];
                }

				textHeader = STRINGS[13];
                for (int i = 0; i < textHeader.getBytes().length; i++) {
                    textBuffer[880 + i] = textHeader.getBytes()[i];
                }
                
                byte[] bytes;
                // The buffer is turned into a String with the default charset, then re-encoded
                // with the charset named by STRINGS[8] before both files get it.
                bytes = new String(textBuffer).getBytes(STRINGS[8]);
                randomFileAccess.write(bytes, 0, bytes.length);
                randomFileAccess2.write(bytes, 0, bytes.length);

// #endregion

// #region binary header

                ByteBuffer header = ByteBuffer.allocate(400);
                // allocate zero-fills, so every binary header field not set below stays 0; the
                // order must be set before the absolute puts.
                header.order(byteOrder);

                // Job identification number.
                header.putInt(SegyHeaderField.JobID.ByteOffset, 1000);

                //Line number of the full line.
                header.putInt(SegyHeaderField.LineNumber.ByteOffset, 1000);

                // Reel number.
                header.putInt(SegyHeaderField.ReelNumber.ByteOffset, 1000);

                // Number of data traces per ensemble.
                header.putShort(SegyHeaderField.EnsembleTraceCount.ByteOffset, (short) 0);

                // Expected number of traces per ensemble.
                header.putShort(SegyHeaderField.TracesPerEnsembleExpected.ByteOffset, (short) 0);

                // Number of auxiliary traces per ensemble.
                header.putShort(SegyHeaderField.EnsembleTraceCountAuxiliary.ByteOffset, (short) 0);

                // Sample interval in microseconds.
                header.putShort(SegyHeaderField.SampleIntervalMicro.ByteOffset,
                        (short) (0.5 + (1000 * sampleInterval)));

                // Original sample interval in microseconds.
                header.putShort(SegyHeaderField.SampleIntervalMicroOriginal.ByteOffset,
                        (short) (0.5 + (1000 * sampleInterval)));

                // Number of samples per data trace.
                header.putShort(SegyHeaderField.SamplesPerTrace.ByteOffset, (short) sampleCount);

                // Original number of samples per data trace.
                header.putShort(SegyHeaderField.SamplesPerTraceOriginal.ByteOffset,
                        (short) sampleCount);

                // Data sample format code, 1 = 4-byte IBM floating point.
                header.putShort(SegyHeaderField.FormatCode.ByteOffset, (short) 1);

                // Measurement units.
                header.putShort(SegyHeaderField.Units.ByteOffset, (short) 1);

                randomFileAccess.write(header.array(), 0, 400);
                randomFileAccess2.write(header.array(), 0, 400);

// #endregion

// #region trace header

                header = ByteBuffer.allocate(240);
                // This 240-byte buffer is reused for every trace; each field set below is
                // overwritten per cell and all other bytes stay zero.
                header.order(byteOrder);

                // 4 bytes per sample, 600 * 4 = 2400 bytes per trace.
                byte[] sampleBuffer = new byte[sampleCount * 4];

                // The centre cell is used only to choose which trace's interpolated values are
                // printed to the console.
                int avgX = (minX + maxX) / 2;
                int avgY = (minY + maxY) / 2;

                // Visits every cell in the bounding box, x-major, including cells that received no
                // records.
                for (int x = minX; x <= maxX; x++) {
                
                    for (int y = minY; y <= maxY; y++) {

                        // Interpolates at the chart position of the cell; the loops below read
                        // sampleCount entries from the result.
                        float[] attributeValues = attributeFile.interpolateAt(projector.toChartX(x, y),
                                projector.toChartY(x, y));

                        // Offset from the box corner scaled to CDPs and rounded, for example (x -
                        // minX) = 3 with width 12.5 gives 37.5 + 0.5 = 38.
                        int scaledX = (int) (0.5 + ((x - minX) * gridCellWidthInCDPs));
                        int scaledY = (int) (0.5 + ((y - minY) * gridCellHeightInCDPs));

                        // A cell with no accumulator keeps count 0 and an all-zero trace.
                        int traceCount = 0;

                        // Clearing is needed because the buffer still holds the previous cell's
                        // samples.
                        for (int i = 0; i < sampleCount; i++) {
                            attributeSamples[i] = 0;
                        }

                        if (indexMap.contains(x, y)) {
                            TraceAccumulator accumulator = (TraceAccumulator) indexMap.get(x, y);
                            traceCount = accumulator.count;
                            for (int i = 0; i < sampleCount; i++) {
                            	attributeSamples[i] 
                            	    = accumulator.sums[i];
                            }
                        }

                        // Prints every interpolated value of the centre cell, each prefixed by
                        // STRINGS[11].
                        if (x == avgX && y == avgY) {
                            for (int i = 0; i < sampleCount; i++) {
                                System.out.println(STRINGS[11]
                                        + attributeValues[i]);
                            }
                        }

                        // trace identification code
                        header.putShort(28, (short) 1);

                        // trace count
                        header.putInt(100, traceCount);

                        // x
                        header.putInt(104, scaledX);

                        // y
                        header.putInt(108, scaledY);

                        // inline
                        header.putInt(112, x);

                        // xline
                        header.putInt(116, y);

                        // min x
                        header.putInt(120, minX);

                        // min y
                        header.putInt(124, minY);

                        // max x
                        header.putInt(128, maxX);

                        // max y
                        header.putInt(132, maxY);

                        // projector x scale, multiplied by 100
                        header.putInt(136, (int) (0.5 + (100 * projector.cellX)));

                        // projector y scale, multiplied by 100
                        header.putInt(140, (int) (0.5 + (100 * projector.cellY)));

                        // The same trace header precedes the trace in both files, so their layouts
                        // stay in step.
                        randomFileAccess.write(header.array(), 0, 240);
                        randomFileAccess2.write(header.array(), 0, 240);

                        // write the data
                        FloatEncoder.encode(
                                sampleBuffer, attributeSamples,
                                sampleCount);
                        // sampleBuffer is shared, so each encoding must be written before the next
                        // one overwrites it.
                        randomFileAccess.write(sampleBuffer);

                        FloatEncoder.encode(
                                sampleBuffer, attributeValues, sampleCount);
                        randomFileAccess2.write(sampleBuffer);
                    }
                }

// #endregion

                randomFileAccess.close();
                // The finally block closes both again; closing an already closed RandomAccessFile
                // has no effect.
                randomFileAccess2.close();

            }
            return true;

        } catch (Exception ex) {
            // Any failure, including I/O part way through, is logged and returns false; bytes
            // already written stay in the files.
            ErrorLog.log(ex);
            return false;
        } finally {
            // Close errors are logged separately so they do not replace the value already chosen
            // by return.
            try {
                if (randomFileAccess != null) randomFileAccess.close();
                if (randomFileAccess2 != null) randomFileAccess2.close();
            } catch (Exception ex) {
                ErrorLog.log(ex);
            }
        }
    }

    
}
