/**
 * A model of one side of the fit (Params.primaryModel/secondaryModel): for each index and ply a
 * velocity (getScale), a slope of the target term (evaluate), a base time and an offset time, and
 * the sums of the samples of one pass from which the next values are fitted.
 */
public class FitModel
{
  public float[][] scales, slopes, baseValues, offsets;
  public float[][] gradientSums, weightedGradientSums, weightedSquareSums, weightedSums, weightSums,
    errorSums, sampleCounts, targetSums;
  public boolean trained, changed, finished, clearData, clearWeights, clearSums;
  protected boolean active = true;
  protected RunParams runParams = new RunParams();
  protected Settings3 settings;
  /** Where this model's values start in the optimizer. */
  protected int firstValue;
  /** Per ply, the state message sent last. */
  public final byte[][] states;

  public FitModel(int indexCount, int plyCount, float velocity)
  {
    // One column more than plyCount; every velocity starts at the given one.
    scales = new float[indexCount][plyCount + 1];
    for (float[] s : scales) java.util.Arrays.fill(s, velocity);
    slopes = new float[indexCount][plyCount + 1];
    baseValues = new float[indexCount][plyCount + 1];
    offsets = new float[indexCount][plyCount + 1];
    states = new byte[plyCount + 1][];
    // Allocates the sums so they exist before the first pass. indexCount must be at least 1.
    finishIteration();
  }

  public void setActive(boolean active) { this.active = active; }

  public void setRunParams(RunParams p) { runParams = p; }

  public void setSettings(Settings3 s) { settings = s; }

  public float getScale(int ply, int i) { return scales[i][ply]; }

  /** The target term: slope times target; with clampNegative a negative target counts as zero. */
  public float evaluate(int ply, int i, float target, boolean clampNegative, boolean unused)
  {
    // The last argument is not read.
    return slopes[i][ply] * (clampNegative ? Math.max(target, 0) : target);
  }

  /**
   * Fits the gradient sums of the pass (g = a + b * distance) and moves each velocity by the
   * slowness error b and each offset by half the time error a, times the run rate.
   */
  public void finishSamples()
  {
    for (int i = 0; i < scales.length; i++)
      for (int p = 0; p < scales[i].length; p++)
      {
        double w = weightSums[i][p], sx = weightedSums[i][p], sxx = weightedSquareSums[i][p];
        double sg = gradientSums[i][p], sxg = weightedGradientSums[i][p];
        double den = w * sxx - sx * sx;
        // den is zero when all distances are equal, so no line fits; such cells keep their values.
        if (w <= 0 || den <= 1e-12) continue;
        // Weighted least squares: samples (1, 3) and (3, 7) with weight 1 give b = 2 and a = 1.
        double b = (w * sxg - sx * sg) / den;
        double a = (sg - b * sx) / w;
        double slowness = 1.0 / scales[i][p] - runParams.rate * b;
        // A step that would make slowness zero or negative is dropped, but the offset still moves.
        if (slowness > 0) scales[i][p] = (float) (1.0 / slowness);
        offsets[i][p] += (float) (runParams.rate * 500 * a);
      }
  }

  public void prepareOptimizer(Optimizer o, int ply)
  {
    float[] column = new float[scales.length];
    for (int i = 0; i < column.length; i++) column[i] = scales[i][ply];
    // applyOptimizer reads back from this start, so it must follow prepareOptimizer on the same
    // optimizer.
    firstValue = o.add(column);
  }

  public void applyOptimizer(Optimizer o, int ply)
  {
    for (int i = 0; i < scales.length; i++) scales[i][ply] = o.get(firstValue + i);
  }

  /** Takes the grid's shown values as the velocities of ply, cell (i, j) as index i * columns + j. */
  public void load(Buffer b, int ply)
  {
    for (int i = 0; i < b.rows(); i++)
      for (int j = 0; j < b.columns() && i * b.columns() + j < scales.length; j++)
        scales[i * b.columns() + j][ply] = b.getValues()[i][j];
  }

  /** Clears the sums for the next pass. */
  public void finishIteration()
  {
    int n = scales.length, m = scales[0].length;
    gradientSums = new float[n][m];
    weightedGradientSums = new float[n][m];
    weightedSquareSums = new float[n][m];
    weightedSums = new float[n][m];
    weightSums = new float[n][m];
    errorSums = new float[n][m];
    sampleCounts = new float[n][m];
    targetSums = new float[n][m];
  }

  /** Moves each velocity towards the weighted mean of the epoch's target velocities. */
  public void updateGradients(int epoch)
  {
    for (int i = 0; i < scales.length; i++)
      for (int p = 0; p < scales[i].length; p++)
        if (weightSums[i][p] > 0)
          scales[i][p] += runParams.rate * (targetSums[i][p] / weightSums[i][p] - scales[i][p]);
  }

  public void writeState(Buffer b, int ply) throws Exception
  {
    // One float per index, in index order.
    for (float[] s : scales) b.putFloat(s[ply]);
  }

  public void sendState(Buffer b, int ply) { states[ply] = b.toBytes(); }

  public void finishEpoch() { finishIteration(); }
}
