/**
 * The run context of the model-fitting tasks (Trainer's handler, TrainingTask's Params): the
 * observations, their column indexes, the primary and secondary models and the engines.
 */
public class Params
{
  public static Observations observations;
  public static Optimizer optimizer = new Optimizer();
  public static Buffer buffer = new Buffer();
  public static FitModel primaryModel, secondaryModel;

  /** Observation columns: distance, target, travel time, ply (1..maxPly), quiet flag, model indexes. */
  public static int sideColumn, targetColumn, evalColumn, featureColumn, quietColumn,
    primaryIndexColumn, secondaryIndexColumn;
  /** The observation's row in the records' table (SearchTask blanks its picks there). */
  public static int sourceRowColumn;

  /** The number of plies: InputDialog's optimizer rules; likely SimulationMenu2's getDefault().getModel().getCount(). */
  public static int maxPly;

  /** The trace headers (a row per record of the database's table) and their x, y and offset columns. */
  public static RecordTable headers;
  public static int xColumn, yColumn, offsetColumn;

  /** The size of each ply, in the optimizer's unit. */
  public static float[] plySizes = new float[0];
}
