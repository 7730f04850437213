import java.util.ArrayList;

/**
 * Stand-in for the outside simulation engine that a Config's run drives (SimulationMenu's run,
 * SimulationMenu2's start and stop and its per-ply and closing runs); the engine is not part of
 * this program. It keeps each run it is handed, in order, with its settings, and simulates nothing.
 */
public class SimulationEngine extends ArrayList<Config>
{
  protected static final SimulationEngine instance = new SimulationEngine();

  public static SimulationEngine getInstance() { return instance; }

  public boolean run(Config config, ProgressListener listener)
  {
    add(config);
    listener.setProgress(100);
    return true;
  }
}
