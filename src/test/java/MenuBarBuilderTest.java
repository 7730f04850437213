/*
 * Clicks the three items of MenuBarBuilder on the event thread while a Swing Timer closes each
 * AppDialog that shows and records its class name. It then checks that the bar holds one menu of
 * four components and that hostItem was never made.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;

class MenuBarBuilderTest
{
  @Test
  void eachItemOpensItsDialogAndTheExportJobHasNoItem() throws Exception
  {
    List<String> shown = new ArrayList<>();
    // The timer fires on the event thread every 200 ms. While a modal dialog blocks doClick, the
    // dialog's own event loop still runs the timer, which disposes the dialog and lets the click
    // return.
    Timer closer = new Timer(200, e -> {
      for (Window w : Window.getWindows())
        if (w.isShowing() && w instanceof AppDialog)
        {
          shown.add(w.getClass().getName());
          w.dispose();
        }
    });
    closer.start();
    JMenuBar bar = new JMenuBar();
    MenuBarBuilder[] menu = new MenuBarBuilder[1];
    SwingUtilities.invokeAndWait(() -> {
      menu[0] = new MenuBarBuilder(bar);
      menu[0].openItem.doClick();
      menu[0].saveItem.doClick();
      menu[0].exportItem.doClick();
    });
    closer.stop();
    assertEquals(1, bar.getMenuCount());
    assertEquals(4, bar.getMenu(0).getMenuComponentCount());
    // each modal dialog returned only once closed: one after the other
    assertEquals(List.of("AppDialog", "AppDialog", "AppDialog"), shown);
    // the trace export (exportTraces) hangs on hostItem, which the menu never makes
    assertNull(menu[0].hostItem);
  }
}
