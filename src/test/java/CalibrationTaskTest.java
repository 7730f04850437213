import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * A hung task fails the test after 60 s instead of blocking the run.
 */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class CalibrationTaskTest
{
  static final ProgressListener QUIET = new ProgressListener()
  {
    public void setProgress(double percent) { }

    public void setMessage(String text) { }
  };

  @Test
  void gridsTheAcceptedRatiosIntoBothModels() throws Exception
  {
    // Cells 0 and 1 with four accepted ratios, plus one low ratio, one quiet row and one row on
    // another ply.
    SimulationMenu2Test.observe(2, new float[][] {
      { 1000, 0, 500, 1, 0, 0, 0 }, { 1000, 0, 400, 1, 0, 0, 1 }, { 600, 0, 300, 1, 0, 1, 0 }, { 2000, 0, 1000, 1, 0, 1, 1 },
      { 1000, 0, 10, 1, 0, 0, 0 },     // a ratio under 400: rejected
      { 1000, 0, 100, 1, 1, 1, 1 },    // quiet
      { 1000, 0, 100, 2, 0, 1, 1 } }); // another ply
    SimulationMenu2Test.click("addEntryItem", null, null);
    ListenerRegistry registry = AppContext.getInstance().getRegistry();
    assertEquals(2, registry.getCount());
    SimulationMenu2Test.failsAtTheHiddenKey(registry.getItem(1));
    // the menu's click filled the run context: a 2 x 2 grid over the cells, models at 1000 m/s for the 2 plies
    int logged = AppContext.getInstance().getLog().entries.size();
    assertTrue(new CalibrationTask().run(QUIET));
    FitModel m = Params.primaryModel;
    // slownesses 0.5, 0.4, 0.5, 0.5 (ms/m) averaged by 5 smoothing passes over the 2 x 2 grid, as velocity
    for (int k = 0; k < 4; k++)
    {
      // The mean of (0.5 + 0.4 + 0.5 + 0.5) / 4 is 0.475 ms/m, which is about 2105.3 m/s.
      assertEquals(1000 / 0.475, m.scales[k][1], 1e-2);
      assertEquals(m.scales[k][1], Params.secondaryModel.scales[k][1]);
      // The third column keeps the initial 1000 m/s.
      assertEquals(1000, m.scales[k][2]);
    }
    assertTrue(m.changed && Params.secondaryModel.changed);
    // A successful run adds exactly one log entry.
    assertEquals(logged + 1, AppContext.getInstance().getLog().entries.size());
    CalibrationTask past = new CalibrationTask();
    past.attributes.set("", 3);
    // With this attribute at 3 the task refuses to run, yet it still marks itself selected.
    assertFalse(past.run(QUIET));
    assertTrue(past.selected);
  }
}
