/*
 * Feeds sampled sine traces to the spectrum view and its analyzer, then checks the frequency step,
 * the peak bin, the scaling modes, cursor tracking over the painted image, and that a trace too
 * short to analyse gives no result.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class SpectrumViewTest
{
  /**
   * Builds one record of n samples, each 2 ms apart, of a sine at hz.
   */
  static SampleSet sine(int n, double hz)
  {
    SampleSet s = new SampleSet();
    float[] v = new float[n];
    // Sample i falls at i × 0.002 s, which matches the record's step of 2.
    for (int i = 0; i < n; i++) v[i] = (float) Math.sin(2 * Math.PI * hz * i * 0.002);
    Canvas3 c = s.addRecord().getCanvas();
    c.setValues(v, n);
    c.setStep(2);
    return s;
  }

  @Test
  void showsTheSpectrogramAndTheSpectrumUnderTheCursor()
  {
    SpectrumView v = new SpectrumView();
    v.setDataSource(sine(200, 50));
    SpectrumAnalyzer a = v.getAnalyzer();
    assertTrue(a.hasResult());
    assertEquals(7.8125, a.getFrequencyStep(), 1e-9); // 64-sample window at 2 ms
    float[] db = a.getSpectra()[100];
    assertTrue(db[6] > db[5] && db[6] > db[7]); // in dB the peak stands above its neighbours
    assertEquals(136, a.getMaxMagnitude(), 1e-3); // range 120 + offset 16
    a.setScale(120, 16, false);
    float[] row = a.getSpectra()[100];
    int peak = 0;
    for (int k = 0; k < row.length; k++) if (row[k] > row[peak]) peak = k;
    // 50 / 7.8125 = 6.4, so the peak falls in bin 6.
    assertEquals(6, peak); // 50 Hz / 7.8 Hz
    v.setSize(500, 400);
    BufferedImage img = new BufferedImage(500, 400, BufferedImage.TYPE_INT_RGB);
    v.paintComponent(img.getGraphics());
    // Painting at the set size marks the image as built.
    assertTrue(v.imageReady);
    v.mouseMoved(new MouseEvent(v, MouseEvent.MOUSE_MOVED, 0, 0, 300, 300, 0, false));
    // A pointer at (300, 300) over the image activates the cursor at y 150.
    assertTrue(v.cursorActive);
    assertEquals(150, v.cursorY);
    v.mouseMoved(new MouseEvent(v, MouseEvent.MOUSE_MOVED, 0, 0, 20, 300, 0, false));
    // At x 20 the pointer is outside the plotted area, so the cursor goes inactive.
    assertFalse(v.cursorActive);
  }

  @Test
  void scalesLinearOrInDecibelsAndSkipsShortTraces()
  {
    SpectrumAnalyzer a = new SpectrumAnalyzer();
    a.setSignal(new float[] { 0, 1, 0, -1, 0, 1, 0, -1, 0, 1, 0, -1 }, 1, 0);
    a.compute();
    // A frequency step of 125 Hz makes 1000 / step equal to 8.
    assertEquals(8, (int) (1000 / a.getFrequencyStep()));
    float top = a.getMaxMagnitude();
    a.setScale(60, 0, false);
    float linear = a.getMaxMagnitude();
    assertTrue(linear > 1 && linear != top);
    a.setScale(60, 0, true);
    // With the third argument true, the largest value becomes exactly the range, 60, and every
    // value stays within 0..60.
    assertEquals(60, a.getMaxMagnitude(), 1e-4);
    for (float[] r : a.getSpectra()) for (float x : r) assertTrue(x >= 0 && x <= 60);
    SpectrumView v = new SpectrumView();
    v.setDataSource(sine(9, 50));
    // Nine samples are too few for the analyzer, so the view marks no data and computes nothing.
    assertFalse(v.dataReady);
    assertFalse(v.getAnalyzer().hasResult());
  }
}
