/**
 * Samples a point layer on a regular grid and caches the results per grid cell.
 */
public class CachedGridSampler {

    // Spacing of the sampling grid
    protected double spacing;

    protected int    count;
    protected float  scale;
    protected float  offset;

    // Source point layer
    protected PointLayer2 source;

    // Samples cached per grid cell
    protected IndexMap2<float[]> cache;



    /**
     * Grid sampler with a cache.
     *
     * @param spline the point layer to sample
     * @param grid   the grid spacing
     * @param offset the offset passed to the layer
     * @param scale  the scale passed to the layer
     * @param count  the count passed to the layer
     */
    public CachedGridSampler(PointLayer2 spline, double grid, float offset, float scale, int count) {

        spacing = 2000;
        this.count  = 10;
        this.scale  =    4;
        this.offset =    0;

        cache = new IndexMap2<>();

        try {

            // Set the grid size and source resampling parameters
            source = spline; spacing = grid; this.count = count;

            this.scale  = scale;
            this.offset = offset;
        }
        catch (Exception e) { ErrorLog.log(e); }
    }

    /**
     * Samples the source at the grid point closest to the specified location.
     * Resampling is done only if a value is not found in the cache.
     *
     * @param  x Sampling center x-coordinate.
     * @param  y Sampling center y-coordinate.
     * @return the samples cached for the grid cell
     */
    public float[] sample(double x, double y)  throws Exception {

        try {

            // Find the grid cell closest to the point
            int ix = (int)Math.round(x / spacing);
            int iy = (int)Math.round(y / spacing);

            // Snap to the regular grid
            double x1 = ix * spacing;
            double y1 = iy * spacing;

            // Resample only when the cell is not cached yet
            if (!cache.contains(ix, iy)) {

                // Set the resampling mode
                source.configure(offset, scale, count);

                float [] value = source.interpolateAt(x1, y1);

                cache.put(value, ix, iy);
            }

            return cache.get(ix, iy);
        }
        catch (Exception e) { ErrorLog.log(e); throw e; }
    }
}
