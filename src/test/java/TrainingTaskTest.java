import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** TrainingTask moves both velocities a fifth of the way to the fit each epoch, sends them and logs. */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class TrainingTaskTest
{
  @Test
  void fitsSendsAndLogs() throws Exception
  {
    TrainerTest.observe("editItem");
    // from the menu, the task reads its epoch count under the hidden key, which holds ""
    TrainingTask queued = (TrainingTask) AppContext.getInstance().getRegistry().getItem(1);
    // The queued item carries the step size, which the log state later holds.
    assertEquals(15, queued.stepSize);
    SimulationMenu2Test.failsAtTheHiddenKey(queued);
    int entries = AppContext.getInstance().getLog().entries.size();
    // A fresh task runs here, not the queued one that fails at the hidden key.
    TrainingTask t = new TrainingTask();
    assertTrue(t.run(TrainerTest.QUIET));
    // six epochs: 1500 - 500 * 0.6^6
    assertEquals(1476.672, Params.primaryModel.getScale(1, 0), 0.01);
    assertEquals(1476.672, Params.secondaryModel.getScale(1, 0), 0.01);
    // two velocities, the mode, the step size and the thread count
    assertEquals(20, Params.primaryModel.states[1].length);
    LogEntry e = AppContext.getInstance().getLog().entries.get(entries);
    // The first log line holds the starting velocity given by the click.
    assertEquals("1000.0", e.lines.get(0));
  }
}
