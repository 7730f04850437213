/*
 * Builds MainMenu3 on a fresh JMenuBar and clicks its items on the event thread. It checks that
 * the tools menu is the bar's first menu and holds the simulation submenu, and that repeated
 * clicks leave one window per view. It also checks that the dark-mode item flips the shared
 * AppContext2 flag and its own check state, and that the two image items each show an ImageHolder
 * window.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class MainMenu3Test
{
  @Test
  void toolsMenuOpensItsViewsOnceAndHoldsTheSimulationMenu() throws Exception
  {
    // Closes every desktop window first, so the window list read afterwards holds only what these
    // clicks open.
    AppContext.getInstance().getNavigator().closeAll();
    JMenuBar bar = new JMenuBar();
    MainMenu3 menu = new MainMenu3(bar);
    assertSame(menu.toolsMenu, bar.getMenu(0));
    assertTrue(List.of(menu.toolsMenu.getMenuComponents()).contains(menu.simulationMenu.menu));
    SwingUtilities.invokeAndWait(() -> {
      // Every item is clicked twice, yet the expected list has one entry per view, so a second
      // click must not open a duplicate.
      for (int i = 0; i < 2; i++)
      {
        menu.logItem.doClick();
        menu.viewItemTwo.doClick();
        menu.statsItem.doClick();
        menu.historyItem.doClick();
        menu.reportItem.doClick();
        menu.displayItem.doClick();
      }
      menu.viewItemOne.doClick();
    });
    assertEquals(List.of("ControllerPanel", "HistoryWindow", "LogView", "ReportModule", "SecondaryView", "StatsWindow"), ExitTargetTest.openWindows());
    assertEquals(2, ViewSelector.getInstance().view);
    AppContext.getInstance().getNavigator().closeAll();
  }

  @Test
  void darkModeTogglesAndImageDialogsShowTracesOrPicks() throws Exception
  {
    MainMenu3 menu = new MainMenu3(new JMenuBar());
    boolean before = AppContext2.darkMode;
    SwingUtilities.invokeAndWait(() -> menu.darkModeItem.doClick());
    assertEquals(!before, AppContext2.darkMode);
    assertEquals(AppContext2.darkMode, menu.darkModeItem.getState());
    SwingUtilities.invokeAndWait(() -> menu.tracesImageItem.doClick());
    SwingUtilities.invokeAndWait(() -> menu.picksImageItem.doClick());
    // Counts the showing ImageHolder windows and disposes each one, so none stays open into later
    // tests.
    int shown = 0;
    for (java.awt.Window w : java.awt.Window.getWindows())
      if (w instanceof ImageHolder && w.isShowing())
      {
        shown++;
        w.dispose();
      }
    assertEquals(2, shown);
  }
}
