import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** TrainingTask moves both velocities a fifth of the way to the fit each epoch, sends them and logs. */
class TrainingTaskTest
{
  @Test
  void fitsSendsAndLogs()
  {
    TrainerTest.observe();
    int entries = AppContext.getInstance().getLog().entries.size();
    TrainingTask t = new TrainingTask();
    assertTrue(t.matches(TrainerTest.QUIET));
    // six epochs: 1500 - 500 * 0.6^6
    assertEquals(1476.672, Params.primaryModel.getScale(1, 0), 0.01);
    assertEquals(1476.672, Params.secondaryModel.getScale(1, 0), 0.01);
    // two velocities, the mode, the step size and the thread count
    assertEquals(20, Params.primaryModel.states[1].length);
    LogEntry e = AppContext.getInstance().getLog().entries.get(entries);
    assertEquals("1000.0", e.lines.get(0));
  }
}
