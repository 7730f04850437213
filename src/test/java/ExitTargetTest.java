/*
 * Tests startup and the menus of the application. main must show exactly one MainFrame with
 * fourteen menus, whose content pane holds an ExitTarget wrapping the shared navigator desktop.
 * Each menu item must open its window as an internal frame on that desktop, and openWindows lists
 * them by content class name in sorted order. The reset item must empty both AppContext tables and
 * leave no window open.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dimension;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ExitTargetTest
{
  static List<String> openWindows()
  {
    List<String> names = new ArrayList<>();
    for (JInternalFrame f : AppContext.getInstance().getNavigator().getDesktop().getAllFrames())
      names.add(((ContentFrame) f).getContent().getClass().getName());
    names.sort(null);
    return names;
  }

  @Test
  void programStartsAsOneWindowWithItsMenuBarAndDesktop() throws Exception
  {
    MainFrame.main(new String[0]);
    // Waits until the event thread has run everything queued so far, so the frame that main shows
    // is visible before the frames are counted.
    SwingUtilities.invokeAndWait(() -> { });
    List<MainFrame> shown = new ArrayList<>();
    for (Frame f : Frame.getFrames())
      if (f instanceof MainFrame && f.isShowing()) shown.add((MainFrame) f);
    assertEquals(1, shown.size());
    MainFrame frame = shown.get(0);
    assertEquals(14, frame.getJMenuBar().getMenuCount());
    ExitTarget target = (ExitTarget) frame.getContentPane().getComponent(0);
    assertSame(AppContext.getInstance().getNavigator().getDesktop(), target.getComponent(0));
    // The hidden constraint "" makes BorderLayout refuse the content: it is never laid out, and the frame is never sized or titled.
    assertEquals(new Dimension(0, 0), target.getSize());
    assertEquals("", frame.getTitle());
    frame.dispose();
  }

  @Test
  void eachMenuOpensItsWindowOnceOnTheDesktop() throws Exception
  {
    SwingUtilities.invokeAndWait(() -> {
      // Closes windows left by earlier tests so that only the clicks below are counted.
      AppContext.getInstance().getNavigator().closeAll();
      JMenuBar bar = new JMenuBar();
      ReportMenu report = new ReportMenu(bar);
      report.item.doClick();
      // The report item is clicked twice, yet ReportModule must appear only once in the list.
      report.item.doClick();
      new ExtrasMenu(bar).moduleItem.doClick();
      new HelpMenu(bar).secondItem.doClick();
      new MainMenu2(bar).exportItem.doClick();
      MainMenuBar main = new MainMenuBar(bar);
      main.importItem.doClick();
      main.exportItem.doClick();
      main.licenseViewItem.doClick();
    });
    // The names are in sorted order because openWindows sorts them.
    assertEquals(List.of("ChartCanvas", "ChartModel", "ChartModule", "LicenseViewWindow", "LockWindow", "ReportModule", "ScaleAdjustTask"), openWindows());
    AppContext.getInstance().getNavigator().closeAll();
  }

  @Test
  void resetItemEmptiesBothTables() throws Exception
  {
    // Fills the shared tables through MainMenuBarTest's helper so the reset has rows to clear.
    MainMenuBarTest.fill();
    SwingUtilities.invokeAndWait(() -> new MenuBarBuilder2(new JMenuBar()).firstItem.doClick());
    assertEquals(0, AppContext.getInstance().getMainTable().getRowCount());
    assertEquals(0, AppContext.getInstance().getAuxiliaryTable().getRowCount());
    assertEquals(List.of(), openWindows());
  }
}
