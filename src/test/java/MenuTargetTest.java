/*
 * Opens function and chart views from items of MainMenu3, MainMenu, MainMenuBar and HelpMenu, then
 * inspects the content of the desktop's internal frames. The first test checks that each function
 * view is a ControllerPanel whose controller lists the main table's columns, with its parameter
 * field and two buttons beside it. The second fills the records and the main and auxiliary tables
 * with keys 400, 20 and 10, presses both buttons of each panel, and checks the values written. The
 * last checks the cell and panel counts of the two chart windows.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(value = 30, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class MenuTargetTest
{
  /**
   * Returns the content of the desktop's i-th internal frame. The tests below check types rather
   * than rely on getAllFrames returning frames in opening order.
   */
  static Object content(int i) { return ((ContentFrame) AppContext.getInstance().getNavigator().getDesktop().getAllFrames()[i]).getContent(); }

  @Test
  void functionItemsOpenTheirFunctionInAControllerPanelOnce() throws Exception
  {
    AppContext.getInstance().getNavigator().closeAll();
    MainMenuTest.fill(AppContext.getInstance().getMainTable());
    MainMenu3 tools = new MainMenu3(new JMenuBar());
    MainMenu main = new MainMenu(new JMenuBar());
    SwingUtilities.invokeAndWait(() -> {
      tools.displayItem.doClick();
      // displayItem is clicked twice, yet only two ControllerPanels are expected in all, one from
      // it and one from the curve analyzer.
      tools.displayItem.doClick();
      main.curveAnalyzerItem.doClick();
    });
    assertEquals(List.of("ControllerPanel", "ControllerPanel"), ExitTargetTest.openWindows());
    for (int i = 0; i < 2; i++)
    {
      ControllerPanel p = (ControllerPanel) content(i);
      assertTrue(p.controller instanceof SolverTask || p.controller instanceof CurveAnalyzer);
      // The three choices are the columns MainMenuTest.fill creates, FFID, CoordsX and Other, so
      // index 1 is CoordsX.
      assertEquals(3, p.controller.columnField.getItemCount());
      assertEquals("CoordsX", p.controller.columnField.getItemAt(1));
      assertSame(p.controller.parameter, p.getComponent(1));
      assertTrue(p.getComponent(2) instanceof JButton && p.getComponent(3) instanceof JButton);
    }
    AppContext.getInstance().getNavigator().closeAll();
  }

  /** Records keyed 10, 20, 400 and main and auxiliary rows of those keys; every hidden name is "". */
  @Test
  void functionItemsComputeOverTheRecordsIntoTheRowsOfTheirKeys() throws Exception
  {
    AppContext app = AppContext.getInstance();
    app.getNavigator().closeAll();
    DataTable records = ProjectTreeModelTest.reset(app.db().getTable());
    records.addColumn("", ColumnType.Int);
    for (DataTable t : new DataTable[] { ProjectTreeModelTest.reset(app.getMainTable()), ProjectTreeModelTest.reset(app.getAuxiliaryTable()) })
    {
      t.addColumn("", ColumnType.Int);
      t.addColumn("solved", ColumnType.Double);
      // The keys go in as 400, 20, 10, so rows 0 to 2 hold them in that order. Records get a row
      // only while the main table is filled, giving three record rows rather than six.
      for (int key : new int[] { 400, 20, 10 })
      {
        t.setDouble(t.addRow(), 0, key);
        if (t == app.getMainTable()) records.setDouble(records.addRow(), 0, key);
      }
    }
    MainMenu3 tools = new MainMenu3(new JMenuBar());
    MainMenu main = new MainMenu(new JMenuBar());
    SwingUtilities.invokeAndWait(() -> {
      tools.displayItem.doClick();
      main.curveAnalyzerItem.doClick();
    });
    ControllerPanel solver = (ControllerPanel) content(0), curve = (ControllerPanel) content(1);
    // Frame order is not relied on: if the curve panel holds the SolverTask, the two variables are
    // swapped.
    if (curve.controller instanceof SolverTask) { ControllerPanel p = solver; solver = curve; curve = p; }
    solver.controller.columnField.setSelectedItem("solved");
    solver.controller.parameter.setText("20");
    curve.controller.parameter.setText("10");
    // Components 2 and 3 of each panel are its two buttons; all four are clicked, solver first.
    for (ControllerPanel p : new ControllerPanel[] { solver, curve })
      for (int b = 2; b < 4; b++) ((JButton) p.getComponent(b)).doClick();
    // the hidden names make the record's key its only value: SolverTask writes max(k + 0.2 k, 0)
    // for |k| < 300; CurveAnalyzer then writes k + 0.1 k into the column "", the key column itself
    for (DataTable t : new DataTable[] { app.getMainTable(), app.getAuxiliaryTable() })
    {
      // Worked numbers: key 400 is outside |k| < 300, so row 0's solved cell stays missing. Key 20
      // gives 20 + 4 = 24 and key 10 gives 10 + 2 = 12. The key column then becomes 400 + 40 =
      // 440, 20 + 2 = 22 and 10 + 1 = 11.
      assertTrue(t.isMissing(0, 1));
      assertEquals(24, t.getDouble(1, 1), 1e-9);
      assertEquals(12, t.getDouble(2, 1), 1e-9);
      assertEquals(List.of(440.0, 22.0, 11.0), List.of(t.getDouble(0, 0), t.getDouble(1, 0), t.getDouble(2, 0)));
      // Both tables are emptied again so these rows do not leak into other tests.
      ProjectTreeModelTest.reset(t);
    }
    app.getNavigator().closeAll();
  }

  @Test
  void chartItemsShowTheGridAndTheStripOfTheirWindows() throws Exception
  {
    AppContext.getInstance().getNavigator().closeAll();
    JMenuBar bar = new JMenuBar();
    MainMenuBar main = new MainMenuBar(bar);
    HelpMenu help = new HelpMenu(bar);
    SwingUtilities.invokeAndWait(() -> {
      main.chartFrameItem.doClick();
      help.secondItem.doClick();
    });
    // Each item opens one window, so exactly one ChartCanvas and one ChartFrame are listed, sorted
    // by name.
    assertEquals(List.of("ChartCanvas", "ChartFrame"), ExitTargetTest.openWindows());
    ChartFrame frame = (ChartFrame) (content(0) instanceof ChartFrame ? content(0) : content(1));
    // Only the first of the nine grid cells is checked for being owned by the frame that holds the
    // grid.
    assertEquals(9, frame.grid.cells.size());
    assertSame(frame, frame.grid.cells.get(0).owner);
    ChartCanvas canvas = (ChartCanvas) (content(0) instanceof ChartCanvas ? content(0) : content(1));
    assertEquals(5, canvas.strip.panels.size());
    assertSame(canvas, canvas.strip.owner);
    AppContext.getInstance().getNavigator().closeAll();
  }
}
