/**
 * The settings of a simulation run (SimulationMenu's run, SimulationMenu2's start and stop), queued
 * as a task. flag: static guard flag of the model builder (false: the normal path).
 */
public class Config extends SerializableItem
{
  public static boolean flag;

  public boolean interactive, showProgress, logging, saveResults, append, secondChecked, thirdChecked;
  public int duration, interval;
  public double number;

  /** The simulation these settings drive is not in the first commit: the run fails, saying so. */
  @Override
  public boolean matches(ProgressListener listener)
  {
    selected = true;
    description = "no simulation engine";
    return false;
  }
}
