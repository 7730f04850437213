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
      tools.displayItem.doClick();
      main.curveAnalyzerItem.doClick();
    });
    assertEquals(List.of("ControllerPanel", "ControllerPanel"), ExitTargetTest.openWindows());
    for (int i = 0; i < 2; i++)
    {
      ControllerPanel p = (ControllerPanel) content(i);
      assertTrue(p.controller instanceof SolverTask || p.controller instanceof CurveAnalyzer);
      assertEquals(3, p.controller.columnField.getItemCount());
      assertEquals("CoordsX", p.controller.columnField.getItemAt(1));
      assertSame(p.controller.parameter, p.getComponent(1));
      assertTrue(p.getComponent(2) instanceof JButton && p.getComponent(3) instanceof JButton);
    }
    AppContext.getInstance().getNavigator().closeAll();
  }

  @Test
  void chartItemsShowTheGridAndTheStripOfTheirWindows() throws Exception
  {
    AppContext.getInstance().getNavigator().closeAll();
    JMenuBar bar = new JMenuBar();
    MainMenuBar main = new MainMenuBar(bar);
    HelpMenu help = new HelpMenu(bar);
    SwingUtilities.invokeAndWait(() -> {
      main.settingsItem.doClick();
      help.secondItem.doClick();
    });
    assertEquals(List.of("ChartCanvas", "ChartFrame"), ExitTargetTest.openWindows());
    ChartFrame frame = (ChartFrame) (content(0) instanceof ChartFrame ? content(0) : content(1));
    assertEquals(9, frame.grid.cells.size());
    assertSame(frame, frame.grid.cells.get(0).owner);
    ChartCanvas canvas = (ChartCanvas) (content(0) instanceof ChartCanvas ? content(0) : content(1));
    assertEquals(5, canvas.strip.panels.size());
    assertSame(canvas, canvas.strip.owner);
    AppContext.getInstance().getNavigator().closeAll();
  }
}
