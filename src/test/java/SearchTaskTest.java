import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.AbstractButton;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The timeout runs on a separate thread, so a hung EDT call or task fails the test instead of
 * blocking it.
 */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class SearchTaskTest
{
  /**
   * Observations of one ply (water depth, target, time, run, program, tiers, source row), whose
   * models start at 1000 m/s; a key column A of 4 rows in the records' table; the tools menu's results window.
   */
  static SettingsPanel4 setUp(float[][] rows) throws Exception
  {
    SimulationMenu2Test.observe(1, rows);
    RecordTable t = AppContext.getInstance().db().table = new RecordTable();
    t.addColumn("A", ColumnType.Float);
    // Every key value is 7, so a blanked row shows as -9999 and a kept row stays 7.
    for (int i = 0; i < 4; i++) t.setFloat(t.addRow(), 0, 7);
    MainMenu3 menu = new MainMenu3(new JMenuBar());
    SwingUtilities.invokeAndWait(menu.optionsItem::doClick);
    // The window is hidden so only the panel is driven.
    menu.resultsWindow.setVisible(false);
    return (SettingsPanel4) menu.resultsWindow.getContentPane().getComponent(0);
  }

  /** Presses the button and waits for the task it starts. */
  static SearchTask press(AbstractButton b) throws Exception
  {
    ListenerRegistry registry = AppContext.getInstance().getRegistry();
    int before = registry.getCount();
    SwingUtilities.invokeAndWait(b::doClick);
    // The task started by the click is the item registered at the old count.
    SearchTask task = (SearchTask) registry.getItem(before);
    // Polls for up to 200 × 50 ms = 10 s and returns whatever status it has by then.
    for (int i = 0; i < 200 && task.status != Status.Done && task.status != Status.Failed; i++) Thread.sleep(50);
    return task;
  }

  /** The window's new search, then its first row's search of key A, run 1, with the error limit. */
  static SearchTask run(SettingsPanel4 panel, String maxError) throws Exception
  {
    assertEquals(Status.Done, press(panel.newButton).status);
    // Refresh so row 0's choice lists the keys of the new search.
    SwingUtilities.invokeAndWait(panel.refreshButton::doClick);
    StatsPanel row = panel.rows.get(0);
    assertEquals("A", row.resultChoice.getSelected());
    row.inputField.setText(maxError);
    SearchTask task = press(row.actionButton);
    assertEquals(Status.Done, task.status);
    return task;
  }

  @Test
  void marksAndRecomputesTravelTimeErrors() throws Exception
  {
    // 1000 m water at 1000 m/s: 1000 ms expected
    SettingsPanel4 panel = setUp(new float[][] {
      { 1000, 0, 1005.3f, 1, 0, 0, 1, 0 }, // error 5.3: bin 5
      { 1000, 0, 1500, 1, 0, 1, 0, 1 },    // error 500: over the limit of the marked entry
      { 1000, 0, 0.001f, 1, 0, 0, 0, 2 },  // a time under 0.01: blanked
      { 1000, 0, 1005.3f, 1, 1, 0, 0, 3 } });  // program 1: skipped
    run(panel, "100");
    ResultSet set = AppContext.getInstance().getResults();
    IntArrayFile marked = set.query("A", 1, false), other = set.query("A", 1, true);
    assertTrue(marked.dirty);
    assertFalse(other.dirty);
    assertEquals(1, marked.values[5]);
    assertEquals(0, marked.values[99]);
    assertEquals(1, other.values[99]); // the last bin collects larger errors
    RecordTable t = AppContext.getInstance().db().getTable();
    assertEquals(7, t.getFloat(0, 0));
    // Row 1 exceeds the limit and row 2's time is under 0.01, so both are blanked. Row 3's program
    // 1 is skipped, so it keeps 7.
    assertEquals(-9999, t.getFloat(1, 0));
    assertEquals(-9999, t.getFloat(2, 0));
    assertEquals(7, t.getFloat(3, 0));
    // the key prefix is hidden (""): every column of the records' table is a key
    assertEquals(java.util.List.of("A"), set.getNames());
  }

  @Test
  void keepsTheErrorLimitAtLeastTen() throws Exception
  {
    SettingsPanel4 panel = setUp(new float[][] { { 1000, 0, 1005.3f, 1, 0, 0, 0, 0 }, { 1000, 0, 1013.3f, 1, 0, 0, 0, 1 } });
    // An error limit of 5 is raised to 10.
    assertEquals(10, run(panel, "5").maxError);
    RecordTable t = AppContext.getInstance().db().getTable();
    assertEquals(7, t.getFloat(0, 0));      // 5.3 ms: kept
    assertEquals(-9999, t.getFloat(1, 0));  // 13.3 ms: over 10
  }

  @Test
  void failsAndFlagsItselfWithoutObservations() throws Exception
  {
    SettingsPanel4 panel = setUp(new float[0][]);
    AppContext.getInstance().dataDirectory = System.getProperty("user.dir");
    SearchTask task = press(panel.newButton);
    assertEquals(Status.Failed, task.status);
    // A failed search flags itself as selected.
    assertTrue(task.selected);
  }

  @Test
  void settingsPanelShowsTheHistogramAndCountsUpToTheBarUnderTheMouse() throws Exception
  {
    SettingsPanel4 panel = setUp(new float[][] { { 1000, 0, 1005.3f, 1, 0, 0, 0, 0 }, { 1000, 0, 1003.3f, 1, 0, 0, 0, 1 }, { 1000, 0, 1500, 1, 0, 0, 0, 2 } });
    run(panel, "1000");
    SwingUtilities.invokeAndWait(panel.refreshButton::doClick);
    StatsPanel row = panel.rows.get(0);
    assertSame(AppContext.getInstance().getResults().query("A", 1, false), row.histogram.data);
    ChartPanel2 chart = row.histogram;
    chart.setSize(600, 200);
    chart.paint(new BufferedImage(600, 200, BufferedImage.TYPE_INT_RGB).getGraphics());
    assertTrue(chart.painted);
    // The mouse is placed at bar 5's x position.
    chart.mouseMoved(new MouseEvent(chart, MouseEvent.MOUSE_MOVED, 0, 0, chart.barPositions[5], 50, 0, false));
    assertEquals(5, chart.selectedIndex);
    // bins 3 and 5 up to the bar, bin 99 beyond it
    assertEquals("2", row.hitLabel.getText());
    assertEquals("1", row.missLabel.getText());
    assertEquals("6", row.pageLabel.getText());
  }
}
