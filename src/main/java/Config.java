/**
 * The settings of a simulation run (SimulationMenu's run, SimulationMenu2's start and stop), queued
 * as a task. flag: static guard flag of the model builder (false: the normal path).
 */
public class Config extends SerializableItem
{
  public static boolean flag;

  /**
   * Plain public fields. run hands this whole object to the engine.
   */
  public boolean interactive, showProgress, logging, saveResults, append, secondChecked, thirdChecked;
  public int duration, interval;
  public double number;

  /** Hands the run to the simulation engine, an outside program (SimulationEngine stands in for it). */
  @Override
  public boolean run(ProgressListener listener)
  {
    // The engine's result becomes the task's result, and false marks the run as failed.
    return SimulationEngine.getInstance().run(this, listener);
  }
}
