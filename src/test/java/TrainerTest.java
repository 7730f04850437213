import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** Trainer fits the primary and secondary velocities to observed times, then writes a log entry. */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class TrainerTest
{
  /**
   * Discards progress and messages, so runs need no display.
   */
  static final ProgressListener QUIET = new ProgressListener()
  {
    public void setProgress(double percent) {}

    public void setMessage(String text) {}
  };

  /** Observations of one ply at 60..600 m whose times fit 1500 m/s on both sides; the item's click fills the run context (models at 1000 m/s). */
  static void observe(String item) throws Exception
  {
    float[][] rows = new float[10][];
    for (int i = 0; i < 10; i++)
      rows[i] = new float[] { 60 * (i + 1), 0, 1000f * 60 * (i + 1) / 1500, 1, i == 9 ? 1 : 0 };
    rows[9][2] = 5; // quiet: not used
    SimulationMenu2Test.observe(1, rows);
    SimulationMenu2Test.click(item, "0", "1000");
  }

  @Test
  void fitsAndLogs() throws Exception
  {
    observe("deleteItem");
    // from the menu, the Trainer reads its iteration count under the hidden key, which holds ""
    SimulationMenu2Test.failsAtTheHiddenKey(AppContext.getInstance().getRegistry().getItem(1));
    int entries = AppContext.getInstance().getLog().entries.size();
    Trainer t = new Trainer();
    t.enabled3 = false;
    assertTrue(t.run(QUIET));
    // The fit is checked to within half a metre per second, on both the primary and the secondary
    // model.
    assertEquals(1500, Params.primaryModel.getScale(1, 0), 0.5);
    assertEquals(1500, Params.secondaryModel.getScale(1, 0), 0.5);
    assertEquals(0, Params.primaryModel.offsets[0][1], 1e-3);
    assertTrue(Params.primaryModel.trained && Params.secondaryModel.finished);
    // A successful run adds exactly one log entry.
    assertEquals(entries + 1, AppContext.getInstance().getLog().entries.size());
  }

  @Test
  void noObservationsFail() throws Exception
  {
    AppContext.getInstance().dataDirectory = System.getProperty("user.dir");
    // The click comes with no observations, so the run must fail and still mark the task selected.
    SimulationMenu2Test.click("deleteItem", "0", "1000");
    Trainer t = new Trainer();
    assertFalse(t.run(QUIET));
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
    // Each value moves by at most the temperature of 20, so 0 becomes 20 and 100 becomes 80.
    assertEquals(20, o.get(first), 1e-6);
    assertEquals(80, o.get(first + 1), 1e-6);
    // The one-value array added second keeps its 5.
    assertEquals(5, o.get(3), 1e-6);
  }
}
