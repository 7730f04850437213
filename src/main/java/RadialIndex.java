/**
 * Precomputes, per level, a table that maps each profile sample to a bin index.
 */
public class RadialIndex {

    // Profile sampled at the origin
    protected float [] profile;

    protected double minX     ;
    protected double maxX     ;
    /**
     * Sample k stands for the value origin + k * stepSize, and sampleCount is also the row length
     * of indexTable.
     */
    protected int    sampleCount;
    protected float  stepSize ;
    protected float  origin   ;

    /**
     * Exclusive upper limit for a stored bin index; samples whose bin reaches it are left unset.
     */
    protected int       maxIndex;
    protected float     binWidth;
    protected float     reference;
    /**
     * Levels are spread evenly from minXBound to maxXBound, both ends included, so level i sits at
     * minXBound + i * (maxXBound - minXBound) / (levels - 1).
     */
    protected double    maxXBound;
    protected double    minXBound;
    protected int       levels;
    protected float     tolerance;
    /**
     * Per level, the first sample k whose ratio passed the tolerance, or -999 when none did;
     * lookup starts its scan there.
     */
    protected int[]     firstIndex;


    /**
     * indexTable[level][k] holds the bin of sample k at that level, or -9999 when the sample has
     * no bin.
     */
    protected short[][] indexTable;


    public RadialIndex(double originX, double originY, PointLayer2 layer, float firstValue, float valueStep, int samples, float referenceValue, float binSize, int indexLimit, double minBound, double maxBound, int levelCount, float tolerancePercent) throws Exception {

        try {

            origin     = firstValue;
            stepSize   = valueStep;
            sampleCount= samples;
            tolerance = tolerancePercent;

            minXBound   =  minBound;
            maxXBound   =  maxBound;
            levels      =  levelCount;
            reference   = referenceValue;
            binWidth    =  binSize;
            maxIndex    =  indexLimit;

            // Sample the profile at the origin
            profile = layer.interpolateAt(originX, originY);

            // Create the two-dimensional index table
            indexTable =  new short [levels][sampleCount];

            // First sample of each level whose ratio passes the tolerance
            firstIndex  =  new int   [levels];

            // This local factor shadows the field: a percent of 10 gives 1.1, which vj / vk must
            // exceed.
            float tolerance  =  1 + tolerancePercent * 0.01F;

            for (int level = 0; level < levels; level++) {

                firstIndex[level] = -999;

                double vi =  minXBound + level * (maxXBound - minXBound) / (levels - 1);

                for (int k = 0; k < sampleCount; k++) {

                    indexTable[level][k] = -9999;

                    double vj =  origin + (double) k * stepSize;
                    // Example: vi = 0.002 and profile[k] = 2 give 1e6 * 4e-6 / 4 = 1, so vj = 2
                    // yields vq = 3; only a positive vq gets a bin.
                    double vq =  vj * vj - 1e+6 *  vi * vi / ((double) profile[k] * profile[k]);

                    if (vq > 0) {

                        double vk =  Math.sqrt(vq + 1e-6);

                        // Bin index of the sample
                        int    idx =   (int)(0.5 + vk / binWidth);

                        // With binWidth 0.5, the vk of about 1.732 rounds to bin 3, and the ratio
                        // 2 / 1.732, about 1.155, beats a 1.1 factor.
                        if (idx >= 0) if (idx < indexLimit) {

                            // Convert the index to a short
                            indexTable[level][k] = (short)idx;

                            // Mark the first sample whose ratio exceeds the tolerance
                            if (vj / vk > tolerance) {

                                // Only the earliest passing sample is kept.
                                if (firstIndex[level] < 0) firstIndex[level] = k;
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e) { ErrorLog.log(e); throw e; }
    }

    public boolean lookup(float []  present,
                          float []  presentPhase,
                          float []  virtualAmplitude,
                          double dx1) throws Exception {

        try {

            // Clear the output arrays
            for (int j = 0; j < present.length; j++) {

                // Both arrays are cleared over the length of present, so virtualAmplitude must be
                // at least that long; they stay cleared when false is returned.
                present       [j] =  0;
                virtualAmplitude[j] =  0;
            }

            // dx1 must lie in [minXBound, maxXBound).
            if (dx1 < minXBound) return false;
            if (dx1 >= maxXBound) return false;


            // Select the level row
            int ix = (int)(0.5 + (levels - 1) * (dx1 - minXBound) / (maxXBound - minXBound));
            // Rounds to the nearest level: with 5 levels over 0 to 100, dx1 = 60 gives 0.5 + 2.4,
            // so row 2.
            ix = Math.max(0, ix);
            ix = Math.min(levels - 1, ix);

            int rowIndex  = ix;
            int firstRef  = firstIndex[rowIndex];

            if (firstRef < 0) return false;

            short [] lt =  indexTable[rowIndex];

            // Perform the table lookup
            for (int k = firstRef; k < sampleCount; k++) {

                // presentPhase is indexed by sample and present by bin, so they can differ in
                // length.
                short idx =  lt[k];

                if (idx >= 0) {

                    virtualAmplitude[idx] = 1;

                    // When several samples share a bin, the last one scanned sets its value.
                    present[idx] = presentPhase[k];
                }
            }
        }
        catch (Exception e) { ErrorLog.log(e); throw e; }

        // True means a row was used, even if no bin was set.
        return true;
    }
}
