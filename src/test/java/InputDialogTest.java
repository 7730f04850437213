import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.ActionEvent;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class InputDialogTest
{
  InputDialog d;

  /**
   * The dialog is disposed so it does not stay among the open windows for later tests.
   */
  @AfterEach
  void close()
  {
    d.dispose();
  }

  String set(int row, String text)
  {
    d.rowFields.get(row).setText(text);
    d.actionPerformed(new ActionEvent(d.rowButtons.get(row), 0, null));
    return d.rowFields.get(row).getText();
  }

  // From the menu's new item: a row per ply of the layered model; its button parses and range-checks the value (default 2000, 10..50000),
  // sends two messages and logs "name + hidden separator + value".
  @Test
  void rowButtonParsesClampsSendsAndLogs() throws Exception
  {
    // Two plies give the dialog two rows.
    SimulationMenu2Test.observe(2, new float[0][]);
    AppContext app = AppContext.getInstance();
    SimulationMenu2 menu = new SimulationMenu2(new javax.swing.JMenu());
    javax.swing.SwingUtilities.invokeAndWait(() -> menu.newItem.doClick());
    // The menu does not return the dialog, so it is found among the open windows.
    for (java.awt.Window w : java.awt.Window.getWindows())
      if (w instanceof InputDialog) d = (InputDialog) w;
    // the BorderLayout constraints are hidden strings (""): adding the panels throws, so it never shows
    assertFalse(d.isVisible());
    assertEquals(2, d.rowFields.size());
    assertEquals(new java.awt.Dimension(10, 10), d.okButton.getParent().getComponent(0).getPreferredSize()); // 10 px before OK
    int sent = app.getMessenger().size();
    // 123456 is above 50000, so it is clamped to 50000.
    assertEquals("50000.0", set(1, "123456"));
    // Each button press sends exactly two messages.
    assertEquals(sent + 2, app.getMessenger().size());
    LogEntry e = app.getLog().entries.get(app.getLog().entries.size() - 1);
    // The logged line is the row number counted from 1, followed by the value: row 1 with 50000.0
    // gives "250000.0".
    assertEquals(List.of("250000.0"), e.lines);
    assertEquals("10.0", set(0, "3"));
    // Text that does not parse falls back to the default of 2000.
    assertEquals("2000.0", set(0, "x"));
    // A value already in range keeps its text, but it is logged as a float: row 0 with 750 gives
    // "1750.0".
    assertEquals("750", set(0, "750"));
    assertEquals("1750.0", app.getLog().entries.get(app.getLog().entries.size() - 1).lines.get(0));
    d.actionPerformed(new ActionEvent(d.okButton, 0, null));
    assertFalse(d.isDisplayable());
  }
}
