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

  /** Observation columns, in the file's order: distance, target, travel time, ply (1..maxPly), quiet flag, model indexes. */
  public static int sideColumn, targetColumn = 1, evalColumn = 2, featureColumn = 3, quietColumn = 4,
    primaryIndexColumn = 5, secondaryIndexColumn = 6;
  /** The observation's row in the records' table (SearchTask blanks its picks there). */
  public static int sourceRowColumn = 7;

  /** The number of plies: the layers of the layered model. */
  public static int maxPly;

  /** The trace headers (a row per record of the database's table) and their x, y and offset columns. */
  public static RecordTable headers;
  public static int xColumn, yColumn, offsetColumn;

  /** The size of each ply, in the optimizer's unit. */
  public static float[] plySizes = new float[0];

  /**
   * Fills the context where a fit or a search starts: the plies of the layered model, the
   * observations that BaseLoader wrote, the records' table as the headers and, when their shape
   * changed, the grid over the observations' index pairs and a model per side over its cells.
   */
  public static void prepare()
  {
    AppContext app = AppContext.getInstance();
    // maxPly is set before the model check below compares against it.
    maxPly = app.getModel().getCount();
    headers = app.db().getTable();
    try
    {
      observations = new Observations(BaseLoader.observationsPath(), "");
    }
    catch (java.io.IOException e)
    {
      ErrorLog.log(e);
      // A failed read leaves observations null; maxIndex then gives 0, so the grid becomes 1 × 1.
      observations = null;
    }
    // One more than the largest index, so indexes 0 to max each get a row or column; e.g. a
    // maximum of 4 gives 5.
    int rows = 1 + maxIndex(primaryIndexColumn), columns = 1 + maxIndex(secondaryIndexColumn);
    // The buffer and both models are rebuilt only when the ply count or the grid shape changes;
    // otherwise they keep their state across calls.
    if (primaryModel == null || primaryModel.states.length != maxPly + 1 || buffer.rows() != rows || buffer.columns() != columns)
    {
      buffer = new Buffer(new Projector(), rows, columns);
      primaryModel = new FitModel(rows * columns, maxPly, (float) app.getLayerScale());
      secondaryModel = new FitModel(rows * columns, maxPly, (float) app.getLayerScale());
    }
  }

  /** The largest value in the observations' column; 0 without observations. */
  static int maxIndex(int column)
  {
    // Starting at 0 means negative values never count.
    int max = 0;
    for (int r = 0; observations != null && r < observations.size(); r++)
      max = Math.max(max, observations.getInt(r, column));
    return max;
  }
}
