import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class SearchTaskTest
{
  static final ProgressListener QUIET = new ProgressListener()
  {
    public void setProgress(double percent) { }

    public void setMessage(String text) { }
  };

  /** Observations (water depth, target, time, run, program, tiers, source row), velocity 1500 everywhere; a key column A of 4 rows. */
  static RecordTable setUp(float[][] rows)
  {
    float[][] cols = new float[8][rows.length];
    for (int r = 0; r < rows.length; r++)
      for (int c = 0; c < 8; c++) cols[c][r] = rows[r][c];
    Params.observations = new Observations(cols);
    Params.sideColumn = 0; Params.targetColumn = 1; Params.evalColumn = 2; Params.featureColumn = 3;
    Params.quietColumn = 4; Params.primaryIndexColumn = 5; Params.secondaryIndexColumn = 6; Params.sourceRowColumn = 7;
    Params.maxPly = 1;
    Params.primaryModel = new FitModel(2, 1, 1500);
    Params.secondaryModel = new FitModel(2, 1, 1500);
    RecordTable t = AppContext.getInstance().db().table = new RecordTable();
    t.addColumn("A", ColumnType.Float);
    for (int i = 0; i < 4; i++) t.setFloat(t.addRow(), 0, 7);
    return t;
  }

  static SearchTask run(float maxError) throws Exception
  {
    SearchTask task = new SearchTask();
    task.filter = "A";
    task.threshold = 1;
    task.maxError = maxError;
    assertTrue(task.matches(QUIET));
    return task;
  }

  @Test
  void marksAndRecomputesTravelTimeErrors() throws Exception
  {
    // 1000 m water at 1500 m/s: 666.7 ms expected
    RecordTable t = setUp(new float[][] {
      { 1000, 0, 672, 1, 0, 0, 1, 0 },     // error 5.3: bin 5
      { 1000, 0, 1166.7f, 1, 0, 1, 0, 1 }, // error 500: over the limit of the marked entry
      { 1000, 0, 0.001f, 1, 0, 0, 0, 2 },  // a time under 0.01: blanked
      { 1000, 0, 672, 1, 1, 0, 0, 3 } });  // program 1: skipped
    run(100);
    ResultSet set = AppContext.getInstance().getResults();
    IntArrayFile marked = set.query("A", 1, false), other = set.query("A", 1, true);
    assertTrue(marked.dirty);
    assertFalse(other.dirty);
    assertEquals(1, marked.values[5]);
    assertEquals(0, marked.values[99]);
    assertEquals(1, other.values[99]); // the last bin collects larger errors
    assertEquals(7, t.getFloat(0, 0));
    assertEquals(-9999, t.getFloat(1, 0));
    assertEquals(-9999, t.getFloat(2, 0));
    assertEquals(7, t.getFloat(3, 0));
    assertEquals(java.util.List.of("A"), set.getNames());
  }

  @Test
  void keepsTheErrorLimitAtLeastTen() throws Exception
  {
    RecordTable t = setUp(new float[][] { { 1000, 0, 672, 1, 0, 0, 0, 0 }, { 1000, 0, 680, 1, 0, 0, 0, 1 } });
    assertEquals(10, run(2).maxError);
    assertEquals(7, t.getFloat(0, 0));      // 5.3 ms: kept
    assertEquals(-9999, t.getFloat(1, 0));  // 13.3 ms: over 10
  }

  @Test
  void failsAndFlagsItselfWithoutObservations() throws Exception
  {
    setUp(new float[0][]);
    Params.observations = null;
    SearchTask task = new SearchTask();
    assertFalse(task.matches(QUIET));
    assertTrue(task.selected);
  }

  @Test
  void settingsPanelShowsTheHistogramAndCountsUpToTheBarUnderTheMouse() throws Exception
  {
    setUp(new float[][] { { 1000, 0, 672, 1, 0, 0, 0, 0 }, { 1000, 0, 669.7f, 1, 0, 0, 0, 1 }, { 1000, 0, 1166.7f, 1, 0, 0, 0, 2 } });
    run(1000);
    SettingsPanel4 panel = new SettingsPanel4();
    StatsPanel row = panel.rows.get(0);
    assertEquals("A", row.slider.getSelected());
    assertSame(AppContext.getInstance().getResults().query("A", 1, false), row.histogram.data);
    ChartPanel2 chart = row.histogram;
    chart.setSize(600, 200);
    chart.paint(new BufferedImage(600, 200, BufferedImage.TYPE_INT_RGB).getGraphics());
    assertTrue(chart.painted);
    chart.mouseMoved(new MouseEvent(chart, MouseEvent.MOUSE_MOVED, 0, 0, chart.barPositions[5], 50, 0, false));
    assertEquals(5, chart.selectedIndex);
    // bins 3 and 5 up to the bar, bin 99 beyond it
    assertEquals("2", row.hitLabel.getText());
    assertEquals("1", row.missLabel.getText());
    assertEquals("6", row.pageLabel.getText());
  }
}
