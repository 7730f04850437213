import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CalibrationTaskTest
{
  /** Observations (columns: distance, time, ply, quiet, cell i, cell j), a model per side and a 2 x 2 grid. */
  static void setUp(float[][] rows)
  {
    float[][] cols = new float[6][rows.length];
    for (int r = 0; r < rows.length; r++)
      for (int c = 0; c < 6; c++) cols[c][r] = rows[r][c];
    Params.observations = new Observations(cols);
    Params.sideColumn = 0;
    Params.evalColumn = 1;
    Params.featureColumn = 2;
    Params.quietColumn = 3;
    Params.primaryIndexColumn = 4;
    Params.secondaryIndexColumn = 5;
    Params.maxPly = 2;
    Params.buffer = new Buffer(new Projector(), 2, 2);
    Params.primaryModel = new FitModel(4, 2, 1500);
    Params.secondaryModel = new FitModel(4, 2, 1500);
  }

  static final ProgressListener QUIET = new ProgressListener()
  {
    public void setProgress(double percent) { }

    public void setMessage(String text) { }
  };

  @Test
  void gridsTheAcceptedRatiosIntoBothModels()
  {
    setUp(new float[][] {
      { 1000, 500, 1, 0, 0, 0 }, { 1000, 400, 1, 0, 0, 1 }, { 600, 300, 1, 0, 1, 0 }, { 2000, 1000, 1, 0, 1, 1 },
      { 1000, 10, 1, 0, 0, 0 },     // a ratio under 400: rejected
      { 1000, 100, 1, 1, 1, 1 },    // quiet
      { 1000, 100, 2, 0, 1, 1 } }); // another ply
    int logged = AppContext.getInstance().getLog().entries.size();
    assertTrue(new CalibrationTask().matches(QUIET));
    FitModel m = Params.primaryModel;
    // slownesses 0.5, 0.4, 0.5, 0.5 (ms/m) averaged by 5 smoothing passes over the 2 x 2 grid, as velocity
    for (int k = 0; k < 4; k++)
    {
      assertEquals(1000 / 0.475, m.scales[k][1], 1e-2);
      assertEquals(m.scales[k][1], Params.secondaryModel.scales[k][1]);
      assertEquals(1500, m.scales[k][2]);
    }
    assertTrue(m.changed && Params.secondaryModel.changed);
    assertEquals(logged + 1, AppContext.getInstance().getLog().entries.size());
  }

  @Test
  void aFormPastTheLastPlyFails()
  {
    setUp(new float[0][]);
    CalibrationTask task = new CalibrationTask();
    task.attributes.set("", 3);
    assertFalse(task.matches(QUIET));
    assertTrue(task.selected);
  }
}
