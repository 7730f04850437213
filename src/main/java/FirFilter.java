/**
 * Symmetric FIR filter whose coefficients are derived from a source function.
 */
public class FirFilter {

    protected boolean       ready;                      // True when the coefficients are ready to use
    protected ScalarFunction source;                    // Function sampled to produce the coefficients
    protected boolean       stale;                      // True when the coefficients have to be recomputed
    protected float         cutoff;                     // Cutoff used to derive the sampling step
    protected int           windowSize;                 // Size of the filter kernel
    protected float []      coefficients;               // Precalculated coefficients
    protected float []      buffer;                     // Filter buffer

    /**
     * Instantiates a new fir filter instance.
     */
    public FirFilter() {

        super();

        ready       = false;
        source      = null;
        stale       = true;
        cutoff      = 4.0F;
        windowSize  = 1;
        coefficients= new float[windowSize];
        buffer      = new float[300];
    }

    /**
     * Smooths the input array in place with a three-point kernel.
     * Arrays shorter than 10 samples are left unchanged.
     */
    public void filter(float [] input, int length) {

        try {

            if (input == null) return;

            length = Math.min(length, input.length);

            if (length < 10) return;

            if (length > buffer.length)
                buffer = new float[length + 100];

            // Apply the smoothing operator
            for (int k = 0; k < length; k++) {

                // Centre weight
                float sample = 0.5F * input[k];

                // Check the data buffer bounds
                if (k - 1 >= 0    ) sample += 0.25F * input[k - 1];
                if (k + 1 < length) sample += 0.25F * input[k + 1];

                buffer[k] = sample;
            }

            // Restore the results to the original array
            for (int k = 0; k < length; k++) {

                // Store the averaged result in the input array
                input [k] = buffer[k];
            }
        }
        catch (Exception e) { ErrorLog.log(e); }
    }

    /**
     * Convolves the input array in place with the filter kernel.
     * The coefficients are recomputed first when the source asks for it or they are out of date.
     * Arrays shorter than 10 samples are left unchanged.
     *
     * @param input  the samples to filter
     * @param length the number of samples to filter
     */
    public void applyKernel (float [] input, int length) {

        try {

            if (source == null) return;
            if (input == null) return;

            length = Math.min(length, input.length);

            if (length < 10) return;

            // Recompute the coefficients when needed
            if (source.isEnabled() || stale || !ready) computeCoefficients();
            if (!ready) return;

            if (length > buffer.length)
                buffer = new float[length + 100];


            for (int k  = 0; k < length; k++) {

                // Centre tap
                float output = coefficients[0] * input[k];

                for (int c = 1; c < coefficients.length; c++) {

                    // Check the bounds
                    if (k - c >= 0     ) output += coefficients[c] * input[k - c];
                    if (k + c <  length) output += coefficients[c] * input[k + c];
                }
                buffer[k] = output;
            }

            // Restore the results to the original array
            for (int k = 0; k < length; k++) {

                input[k] = buffer[k];
            }
        }
        catch (Exception e) { ErrorLog.log(e); }
    }

    /**
     * Computes filter coefficients for the attached source function.
     */
    protected void computeCoefficients() {

        try {

            ready = false;
            stale = true;

            if (source == null) return;

            int   m = windowSize / 2;
            float k = (1000F / (windowSize * cutoff));

            for (int c = 0; c < coefficients.length; c++) {

                // Angular step for this coefficient; the kernel is symmetric
                float w = 2.0F * (float) Math.PI * c / windowSize;

                // Contribution at zero frequency
                float x = source.apply(0);

                // The frequency response is symmetrical
                for (int i = 1; i <= m; i++) x += 2.0F *  source.apply(k * i) * (float)Math.cos(w * i);

                coefficients[c] = x / windowSize;
            }

            // Release the source now
            source.disable();

            ready = true;
            stale = false;
        }
        catch (Exception e) { ErrorLog.log(e); }
    }

    /**
     * Sets the source function.
     *
     * @param function a function object
     */
    public void setSource(ScalarFunction function) {

        try {

            source = function;
            stale  = true ;
            ready  = false;
        }
        catch (Exception e) { ErrorLog.log(e); }
    }

    /**
     * Sets the cutoff used to derive the sampling step.
     *
     * @param corner the new cutoff
     */
    public void setCutoff  (float corner) {

        try {

            if (Math.abs(corner - cutoff) < 0.001F) return;

            cutoff = corner;

            stale = true ;
            ready = false;
        }
        catch (Exception e) { ErrorLog.log(e); }
    }

    /**
     * Sets the filter window size.
     *
     * @param size the new window size
     */
    public void setWindowSize(int size) {

        try {

            if (windowSize == size) return;

            stale = true ;
            ready = false;


            // Perform range correction. Must be in the range [11 ... 121].
            windowSize = Math.max(11 , size);
            windowSize = Math.min(121, windowSize);

            // Keep the window size odd
            if (windowSize % 2 == 0) windowSize += 1;

            int n1 = 1 + windowSize / 2;
            coefficients = new float[n1];

            // Unit gain until the coefficients are computed
            coefficients[0] = 1.0F;
        }
        catch (Exception e) { ErrorLog.log(e); }
    }
}
