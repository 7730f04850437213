/**
 * The base of the functions the navigator opens (SolverTask, CurveAnalyzer): each works on the
 * current sample set (model), writes its results into the chosen column of the main and the
 * auxiliary table (computeFirst, computeSecond) and logs each value it writes.
 */
public abstract class AppConfig extends Controller implements Chartable
{
  /** Set to stop a computation. */
  public static boolean halted;
  public static boolean aborted;
  /** Static guard flags of SimulationMenu2 and MainMenu3 (false: the normal path). */
  public static boolean flowFlag, useTransform;

  /** Where the function stands among the others. */
  public final int order;

  /** The current sample set: the program's records (the records' table) as they are when the function opens. */
  public SampleSet model = new SampleSet();

  protected final ChangeLog changeLog = new ChangeLog();

  /**
   * order ranks the function. Loading every row of the records' table here makes model a copy that
   * later table changes do not reach.
   */
  protected AppConfig(int order)
  {
    this.order = order;
    AppContext c = AppContext.getInstance();
    c.loadSamples(model, 0, c.db().getTable().getRowCount(), true);
  }

  public ChangeLog getChangeLog() { return changeLog; }
}
