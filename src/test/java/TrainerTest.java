import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Trainer fits the primary and secondary velocities to observed times, then writes a log entry. */
class TrainerTest
{
  static final ProgressListener QUIET = new ProgressListener()
  {
    public void setProgress(double percent) {}

    public void setMessage(String text) {}
  };

  /** Observations at 60..600 m whose times fit 1500 m/s on both sides; models start at 1000 m/s. */
  static void observe()
  {
    float[][] c = new float[7][10];
    for (int i = 0; i < 10; i++)
    {
      c[0][i] = 60 * (i + 1);
      c[2][i] = 1000f * c[0][i] / 1500;
      c[3][i] = 1;
    }
    c[4][9] = 1; // quiet: not used
    c[2][9] = 5;
    Params.observations = new Observations(c);
    Params.sideColumn = 0;
    Params.targetColumn = 1;
    Params.evalColumn = 2;
    Params.featureColumn = 3;
    Params.quietColumn = 4;
    Params.primaryIndexColumn = 5;
    Params.secondaryIndexColumn = 6;
    Params.maxPly = 1;
    Params.plySizes = new float[] { 0, 3 };
    Params.primaryModel = new FitModel(1, 1, 1000);
    Params.secondaryModel = new FitModel(1, 1, 1000);
  }

  @Test
  void fitsAndLogs()
  {
    observe();
    int entries = AppContext.getInstance().getLog().entries.size();
    Trainer t = new Trainer();
    assertTrue(t.matches(QUIET));
    assertEquals(1500, Params.primaryModel.getScale(1, 0), 0.5);
    assertEquals(1500, Params.secondaryModel.getScale(1, 0), 0.5);
    assertEquals(0, Params.primaryModel.offsets[0][1], 1e-3);
    assertTrue(Params.primaryModel.trained && Params.secondaryModel.finished);
    assertEquals(entries + 1, AppContext.getInstance().getLog().entries.size());
  }

  @Test
  void noContextFails()
  {
    Params.observations = null;
    Trainer t = new Trainer();
    assertFalse(t.matches(QUIET));
    assertTrue(t.selected);
  }

  @Test
  void optimizerSmoothsWithinTemperature()
  {
    Optimizer o = new Optimizer();
    int first = o.add(new float[] { 0, 100, 0 });
    o.add(new float[] { 5 });
    o.setWindowSize(3);
    o.setTemperature(20);
    assertEquals(20, o.get(first), 1e-6);
    assertEquals(80, o.get(first + 1), 1e-6);
    assertEquals(5, o.get(3), 1e-6);
  }
}
