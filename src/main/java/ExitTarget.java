import java.awt.BorderLayout;

import javax.swing.JMenuBar;
import javax.swing.JPanel;

/**
 * The main window's content panel: the desktop that the program's windows open on.
 * It assembles the menu bar from the program's menus and puts it on the main window.
 */
public class ExitTarget extends JPanel
{
  public ExitTarget()
  {
    super(new BorderLayout());
    Navigator navigator = AppContext.getInstance().getNavigator();
    JMenuBar bar = new JMenuBar();
    // Menus reach bar in this call order. FrameMenu is added directly, between ExtrasMenu and
    // HelpMenu.
    new MainMenuBar(bar);
    new AppMenu(bar);
    new MainMenu(bar);
    new MainMenu2(bar);
    new MenuBarBuilder(bar);
    new MenuBarBuilder2(bar);
    new DatabaseMenu(bar);
    new SimulationMenu(bar);
    new MainMenu3(bar);
    new ReportMenu(bar);
    new ExtrasMenu(bar);
    bar.add(new FrameMenu(navigator.getDesktop()));
    new HelpMenu(bar);
    new HelpMenu2(bar);
    // With no main frame the bar is built but not shown.
    if (AppContext.getInstance().getMainFrame() != null) AppContext.getInstance().getMainFrame().setJMenuBar(bar);
    add(navigator.getDesktop());
  }
}
