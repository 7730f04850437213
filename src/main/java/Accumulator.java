/**
 * Keeps per-bin weighted sums and turns them into averages that never fall from one bin to the
 * next. allocate must run first, because the other methods index its arrays. reset zeroes counts
 * and sums and seeds each weight sum with 1e-40, so the later division never meets a zero.
 * computeAverages sets average[i] to sumWeighted[i] / sumWeights[i] only for bins with more than
 * 20 samples, raised to the last value computed: 10 / 2 after a 6 gives 6. While static
 * instanceCount is nonzero, both loops stop after bin 0 and computeAverages writes nothing; the
 * constructor raises that count when altMode is set.
 */
public class Accumulator {

    public double centerX, centerY;
    public double[] average, sumWeighted, sumWeights;
    final MoveoutTrendTask owner;

    public double peak;

    public boolean ready;
    public int count;

    public int[] counts;


    protected Accumulator(MoveoutTrendTask owner)  {

            int sk = instanceCount;
            this.owner = owner;

            count = 0;
            peak = 0;
            baseline = 0;

            ready = false;

            if (AppContext.altMode) {

                    sk++;
                    instanceCount = sk;
            }

    }

    public static int instanceCount = 0;

    public void allocate(int binCount) {

        average = new double[binCount];
        sumWeighted = new double[binCount];
        sumWeights = new double[binCount];
        counts = new int[binCount];
    }

    public void computeAverages() {

        boolean b = instanceCount != 0;

        double last = 0;
        int i = 0;

        while(i < average.length) {

            if ((b || counts[i] > 20) && !b) {

                average[i] = sumWeighted[i] / sumWeights[i];

                average[i] = Math.max(average[i], last);
                last = average[i];
            }

            i = i + 1;

            if (b) {

                break;
            }
        }
    }

    public void reset() {

        boolean b = instanceCount != 0;

        int i = 0;
        while(i < average.length) {

            counts[i] = 0;
            sumWeighted[i] = 0f;
            sumWeights[i] = 1e-40;

            i = i + 1;

            if (b) {

                break;
            }
        }
    }

    public double baseline;
}
