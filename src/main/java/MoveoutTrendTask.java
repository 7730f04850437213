/**
 * Builds a moveout trend from the active record table: each row with a positive value in the
 * chosen column is placed in a square grid cell by its x and y position and binned by its offset.
 * collectSamples first counts the samples in each cell and records the largest offset and value
 * there. prepareBins then decides which cells hold enough samples and sizes the bins. Five
 * smoothing passes follow, each recomputing weighted averages per bin with tighter thresholds than
 * the last. run chains these steps in that order, stops at the first failing step, then draws the
 * bin averages of the ready cells into the trend series. Every step reports its exception, stores
 * the message in description, sets selected and returns false.
 */
public class MoveoutTrendTask extends SerializableItem {
    /**
     * Eight strings unmasked once when the class loads and read by index for the task name,
     * attribute keys, status text, a message and a print format.
     */
    private static final String[] stringTable;
    static {
        String[] arr = new String[8];
        // each entry is stored masked with the repeating XOR key 97, 28, 93, 36, 45
        String[] masked = {"", "", "", "", "", "", "", ""};
        for (int idx = 0; idx < masked.length; idx++) {
            char[] chars = masked[idx].toCharArray();
            for (int k = 0; k < chars.length; k++) {
                int key;
                switch (k % 5) {
                    case 0:
                        key = 97;
                        break;
                    case 1:
                        key = 28;
                        break;
                    case 2:
                        key = 93;
                        break;
                    case 3:
                        key = 36;
                        break;
                    default:
                        key = 45;
                        break;
                }
                chars[k] = (char) (chars[k] ^ key);
            }
            arr[idx] = new String(chars).intern();
        }
        stringTable = arr;
    }

    public MoveoutTrendTask() {
        super();
        this.locked = true;
        this.name = stringTable[5];
        this.visible = true;
        this.maxLength = 512;
    }

    /**
     * Accumulators keyed by integer grid coordinates; a cell is created the first time a sample
     * lands in it.
     */
    protected IndexMap2<Accumulator> cells = new IndexMap2<>();
    protected String sourceKey = "";

    protected double cellSize = 5000;
    protected double binWidth = 1000;
    /**
     * One threshold per offset bin; prepareBins allocates it, and run fills it before each
     * smoothing pass.
     */
    protected double[] binThresholds;

    protected Accumulator cellAt(double cx, double cy) {
        try {
            // Rounding puts each cell's centre on a multiple of cellSize, so a cell covers half a
            // cell to either side; with cellSize 5000, x 7400 gives 7400/5000 = 1.48, rounded to
            // index 1 with centre 5000.
            int cellX = (int) Math.round(cx / cellSize);
            int cellY = (int) Math.round(cy / cellSize);
            if (cells.contains(cellX, cellY)) {
                return cells.get(cellX, cellY);
            }
            Accumulator acc = new Accumulator(this);
            acc.centerX = cellSize * cellX;
            acc.centerY = cellSize * cellY;
            this.cells.put(acc, cellX, cellY);
            return acc;
        } catch (Exception e) {
            ErrorLog.report(e);
            return null;
        }
    }

    /**
     * First pass: counts samples per cell and keeps the largest offset (peak) and largest value
     * (baseline) that prepareBins needs.
     */
    protected boolean collectSamples(ProgressListener listener) {
        try {
            listener.setStatus(stringTable[0]);

            RecordTable table = AppContext.getInstance().db().getTable();
            RecordTable params = Params.headers;
            int index = table.getColumnIndex(sourceKey);

            for (long i = 0; i < table.getRowCount(); i++) {
                float value = table.getFloat(i, index);
                if (value > 0) {
                    double x = params.getDouble(i, Params.xColumn);
                    double y = params.getDouble(i, Params.yColumn);
                    double offset = params.getFloat(i, Params.offsetColumn);

                    Accumulator cell = cellAt(x, y);
                    cell.count++;
                    cell.peak = Math.max(cell.peak, offset);
                    cell.baseline = Math.max(cell.baseline, value);
                }
                // Reports progress only every 100000 rows to keep listener calls rare.
                if (i % 100000 == 0) listener.setProgress((100.0 * i) / table.getRowCount());
            }

            return true;
        } catch (Exception e) {
            ErrorLog.report(e);
            this.description = e.getMessage();
            this.selected = true;
            return false;
        }
    }

    /**
     * Smoothing pass: uses the averages left by the previous pass to weight each sample, then
     * computes new averages; binThresholds must be set and the cells allocated before this runs.
     */
    protected boolean smoothSamples(ProgressListener listener) {
        try {
            RecordTable table = AppContext.getInstance().db().getTable();
            RecordTable params = Params.headers;
            int index = table.getColumnIndex(sourceKey);

            // Clears the cell state before the pass so the counts below are rebuilt from the rows
            // and not added to the first pass's totals.
            for (Accumulator cell : cells.values()) cell.reset();

            for (long i = 0; i < table.getRowCount(); i++) {
                float value = table.getFloat(i, index);
                if (value > 0) {
                    double x = params.getDouble(i, Params.xColumn);
                    double y = params.getDouble(i, Params.yColumn);
                    double offset = params.getFloat(i, Params.offsetColumn);

                    Accumulator cell = cellAt(x, y);

                    if (cell.ready) {
                        // samples far from the previous average get a smaller weight
                        int bin = (int)(offset / binWidth);
                        double threshold = binThresholds[bin];
                        double distance = Math.abs(value - cell.average[bin]) / threshold;
                        // The weight falls with the squared distance in thresholds: a value one
                        // threshold away from the average gets 1/(1+1) = 0.5, and one two
                        // thresholds away gets 0.2.
                        double curWeight = 1 / (1 + distance * distance);

                        cell.counts[bin]++;
                        cell.sumWeighted[bin] += curWeight * value;
                        cell.sumWeights[bin] += curWeight;
                    }

                    cell.count++;
                    cell.peak = Math.max(cell.peak, offset);
                    cell.baseline = Math.max(cell.baseline, value);
                }
                if (i % 100000 == 0) listener.setProgress((100.0 * i) / table.getRowCount());
            }

            // Averages are computed only after all rows have been added, so each sample in this
            // pass is weighted against the previous pass's averages.
            for (Accumulator cell : cells.values()) cell.computeAverages();

            return true;
        } catch (Exception e) {
            ErrorLog.report(e);
            this.description = e.getMessage();
            this.selected = true;
            return false;
        }
    }

    /**
     * Fails when no cell has 3000 samples; otherwise marks cells as ready and gives every cell
     * arrays with one slot per bin.
     */
    protected boolean prepareBins() {
        try {
            double maxPeak = 0, maxBaseline = 0;
            int maxCount = 0;
            for (Accumulator cell : cells.values()) {
                maxPeak = Math.max(maxPeak, cell.peak);
                maxBaseline = Math.max(maxBaseline, cell.baseline);
                maxCount = Math.max(maxCount, cell.count);
                System.out.println(String.format(stringTable[7], (int) cell.centerX, (int) cell.centerY, cell.count, (int) cell.peak, (int) cell.baseline));
            }

            if (maxCount < 3000) {
                this.description = stringTable[6];
                this.selected = true;
                return false;
            }

            // The cutoff is at least 3000 and at least a third of the busiest cell: a largest
            // count of 12000 gives 4000.
            int minCount = Math.max(3000, maxCount / 3);
            // One bin per binWidth of the largest offset plus two more, so the bin of any offset
            // up to maxPeak fits; a maxPeak of 4500 with binWidth 1000 gives 2 + 4 = 6 bins.
            int binCount = 2 + (int)(maxPeak / binWidth);
            for (Accumulator cell : cells.values()) {
                cell.ready = cell.count >= minCount;
                cell.allocate(binCount);
            }

            binThresholds = new double[binCount];
            return true;
        } catch (Exception e) {
            ErrorLog.report(e);
            this.description = e.getMessage();
            this.selected = true;
            return false;
        }
    }

    @Override
    public boolean run(ProgressListener listener) {
        try {
            // The column name and cell size come from the task attributes, with defaults if they
            // are not set.
            this.sourceKey = this.attributes.getString(stringTable[3], stringTable[2]);
            this.cellSize = this.attributes.getDouble(stringTable[4], 1000.0);
            AppContext app = AppContext.getInstance();
            this.binWidth = app.isFullScale() ? 1000 : 300;
            // Full scale allows cell sizes from 1000 to 10000 and uses 1000-wide bins; otherwise
            // cell sizes run from 200 to 3000 with 300-wide bins.
            this.cellSize = app.isFullScale() ? Math.max(this.cellSize, 1000) : Math.max(this.cellSize, 200);
            this.cellSize = app.isFullScale() ? Math.min(this.cellSize, 10000) : Math.min(this.cellSize, 3000);
            if (!collectSamples(listener)) return false;

            if (!prepareBins()) return false;

            int smoothCount = 5;
            for (int i = 1; i <= smoothCount; i++) {
                listener.setStatus(String.format(stringTable[1], i, smoothCount));
                if (i == 1) {
                    // the first pass weighs all samples almost equally
                    for (int k = 0; k < binThresholds.length; k++) {
                        binThresholds[k] = 1E07;
                    }
                } else {
                    // Later passes give each bin a threshold between 30 and 30 + 500/i, growing
                    // with the bin index; in pass 2 with 4 bins, maxT is 250 and the thresholds
                    // are 92.5, 155, 217.5 and 280.
                    double maxT = (1000.0 * 0.5) / i;
                    for (int k = 0; k < binThresholds.length; k++) {
                        binThresholds[k] = 30 + (k + 1) * maxT / binThresholds.length;
                    }
                }
                if (!smoothSamples(listener)) return false;
            }

            ChartSeries series = app.getTrendSeries();
            series.clear();

            // Shared buffers reused for every cell; only the first n entries written for the
            // current cell are passed to the series.
            float[] px = new float[binThresholds.length];
            float[] py = new float[binThresholds.length];
            for (Accumulator cell : cells.values()) {
                if (!cell.ready) continue;
                int n = 0;
                for (int i = 0; i < binThresholds.length; i++) {
                    // Bins with 30 or fewer weighted samples are left out of the curve.
                    if (cell.counts[i] > 30) {
                        // The x coordinate is the bin's centre offset: bin 2 with binWidth 1000
                        // plots at 2500.
                        px[n] = (i + 0.5F) * (float) binWidth;
                        py[n] = (float) cell.average[i];
                        n++;
                    }
                }

                if (n > 0) {
                    series.moveTo(cell.centerX, cell.centerY);
                    series.addPoints(n, px, py);
                }
            }

            // Shows the rebuilt series in the trend view and posts a MoveoutTrendModified event.
            series.applyTo(app.getTrendView());
            EventBus.post(EventType.MoveoutTrendModified, null, null);
            return true;
        } catch (Exception e) {
            ErrorLog.report(e);
            this.description = e.getMessage();
            this.selected = true;
            return false;
        }
    }
}
