import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * The base of the functions the navigator opens (SolverTask, CurveAnalyzer): each works on the
 * current sample set (model), writes its results into the chosen column of the main and the
 * auxiliary table (computeFirst, computeSecond) and logs each value it writes.
 */
public abstract class AppConfig implements Chartable
{
  /** Set to stop a computation. */
  public static boolean halted;
  public static boolean aborted;
  /** Static guard flag of StatsPanel (false: the normal path). */
  public static boolean altFlow;
  /** Static guard flags of SimulationMenu2 and MainMenu3 (false: the normal path). */
  public static boolean flowFlag, useTransform;

  /** Where the function stands among the others. */
  public final int order;

  public SampleSet model = new SampleSet();

  /** The result column to write. */
  public JComboBox<String> columnField = new JComboBox<>();

  /** The percentage of the correction to apply. */
  public JTextField parameter = new JTextField();

  protected final ChangeLog changeLog = new ChangeLog();

  protected AppConfig(int order) { this.order = order; }

  public ChangeLog getChangeLog() { return changeLog; }

  /** Writes the results into the main table. */
  public abstract void computeFirst();

  /** Writes the results into the auxiliary table. */
  public abstract void computeSecond();
}
