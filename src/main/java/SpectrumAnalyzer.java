/**
 * The spectrogram of a trace: for each sample the magnitudes of a Hann-windowed DFT of
 * the samples around it; setScale gives them in dB (range shown, offset added) or as they are.
 */
public class SpectrumAnalyzer
{
  protected float[] waveform = new float[0];
  protected float[][] magnitudes, spectra;
  protected float timeStep = 1, range = 120, offset = 16, maxMagnitude;
  protected boolean log = true;
  protected int window;

  /** The samples and their interval in ms. */
  public void setSignal(float[] samples, float step, float start)
  {
    // Copied, so later changes to the caller's array do not alter the analysis.
    waveform = samples.clone();
    timeStep = step;
  }

  public void compute()
  {
    int n = waveform.length;
    window = 4;
    while (window * 2 <= Math.min(n, 64)) window *= 2;
    magnitudes = new float[n][window / 2 + 1];
    for (int i = 0; i < n; i++)
      for (int k = 0; k <= window / 2; k++) {
        double re = 0, im = 0;
        for (int j = 0; j < window; j++) {
          int t = i - window / 2 + j;
          // The window is centred on sample i; positions outside the trace count as zero.
          if (t < 0 || t >= n) continue;
          double v = (0.5 - 0.5 * Math.cos(2 * Math.PI * j / window)) * waveform[t], a = 2 * Math.PI * k * j / window;
          re += v * Math.cos(a);
          im -= v * Math.sin(a);
        }
        magnitudes[i][k] = (float) Math.hypot(re, im);
      }
    setScale(range, offset, log);
  }

  public void setScale(float range, float offset, boolean log)
  {
    this.range = range;
    this.offset = offset;
    this.log = log;
    if (magnitudes == null) return;
    // The floor keeps the division finite for an all-zero trace.
    float top = 1e-30f;
    for (float[] row : magnitudes) for (float m : row) top = Math.max(top, m);
    spectra = new float[magnitudes.length][];
    maxMagnitude = 0;
    for (int i = 0; i < spectra.length; i++) {
      spectra[i] = magnitudes[i].clone();
      for (int k = 0; k < spectra[i].length; k++) {
        // dB below the loudest bin, clipped to [-range, 0] and shifted up: range 120 with offset
        // 16 maps into [16, 136].
        if (log) spectra[i][k] = (float) (Math.max(-range, Math.min(0, 20 * Math.log10(spectra[i][k] / top))) + offset + range);
        maxMagnitude = Math.max(maxMagnitude, spectra[i][k]);
      }
    }
  }

  public boolean hasResult() { return spectra != null; }

  /** One spectrum per sample, bins 0 to window / 2. */
  public float[][] getSpectra() { return spectra; }

  public float getTimeStep() { return timeStep; }

  /** In Hz, the time step being in ms. */
  public double getFrequencyStep() { return 1000.0 / (window * timeStep); }

  public float getMaxMagnitude() { return maxMagnitude; }

  public float[] getWaveform() { return waveform; }
}
