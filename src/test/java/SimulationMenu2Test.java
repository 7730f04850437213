/*
 * Clicks SimulationMenu2's menu items on the event thread and checks the tasks they queue in the
 * shared ListenerRegistry. One helper writes an observations table for a layered model; another
 * opens a fresh menu, answers its Options dialog and polls every queued task until it is Done or
 * Failed. The registry and AppContext are shared by all tests, so the first test is ordered to run
 * on a cleared registry.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;

/**
 * The 60-second limit on a separate thread stops a test whose dialog is never answered or whose
 * tasks never finish.
 */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SimulationMenu2Test
{
  static ListenerRegistry registry = AppContext.getInstance().getRegistry();

  /**
   * Gives the program a layered model of (at least) plies layers and, as the observations file that
   * BaseLoader writes (its name is hidden, so the data directory's own path), the rows: distance,
   * target, time, ply, quiet flag, cell i, cell j, source row (0 where not given).
   */
  static void observe(int plies, float[][] rows) throws Exception
  {
    // Layers are only added, so the model keeps at least plies layers across tests.
    AppFlags3 model = ModelFactory.getInstance().getListModel();
    while (model.getLayerCount() < plies) model.addLayer(new Document2("ply"));
    File f = File.createTempFile("observations", "");
    f.deleteOnExit();
    AppContext.getInstance().dataDirectory = f.getPath();
    DataTable t = new DataTable2();
    for (int c = 0; c < 8; c++) t.addColumn("c" + c, ColumnType.Float);
    for (float[] row : rows)
    {
      int r = t.addRow();
      for (int c = 0; c < 8; c++) t.setFloat(r, c, c < row.length ? row[c] : 0);
    }
    // The Observations writer is closed after writing, so the file is complete before a menu item
    // reads it.
    Observations o = new Observations(f.getPath(), "", t, 4);
    o.write(t);
    o.close(null);
  }

  /** Clicks the item of a new menu, answering its Options dialog (if budget is set) with the number and budget, and waits for the batch. */
  static SimulationMenu2 click(String item, String number, String budget) throws Exception
  {
    SimulationMenu2 menu = new SimulationMenu2(new JMenu());
    // The answer is set up before the click, because the click opens the dialog and invokeAndWait
    // returns only after doClick does.
    if (budget != null) Dialog2Test.answer(1, d -> {
      ((Options) d).setText(0, number);
      ((Options) d).setText(1, budget);
      ((Options) d).getRootPane().getDefaultButton().doClick();
    });
    // The item field is read by reflection, so each test can name the item as a string.
    JMenuItem i = (JMenuItem) SimulationMenu2.class.getDeclaredField(item).get(menu);
    SwingUtilities.invokeAndWait(i::doClick);
    // Polls each task every 50 ms, up to 200 times or about 10 seconds, until it is Done or
    // Failed; a task still running after that is left for the assertions to see.
    for (int k = 0; k < registry.getCount(); k++)
      for (int n = 0; n < 200 && registry.getItem(k).status != Status.Done && registry.getItem(k).status != Status.Failed; n++) Thread.sleep(50);
    return menu;
  }

  /** The task's hidden attribute key ("") holds the hidden value "": reading its ply or count fails. */
  static void failsAtTheHiddenKey(SerializableItem task)
  {
    assertEquals(Status.Failed, task.status);
    assertEquals("For input string: \"\"", task.description);
  }

  @Test
  @Order(1)
  void anEmptyModelQueuesNothing() throws Exception
  {
    registry.clearItems();
    SimulationMenu2 menu = new SimulationMenu2(new JMenu());
    // The dialog is hidden without an answer, so nothing is queued.
    Dialog2Test.answer(1, d -> d.setVisible(false));
    SwingUtilities.invokeAndWait(() -> menu.deleteItem.doClick());
    assertEquals(0, registry.getCount());
  }

  @Test
  void deleteRunsCalibrationPerUnfilteredPlyThenTrainerThenOptimizer() throws Exception
  {
    observe(3, new float[0][]);
    // Ply 2's option name is marked filtered, and the filter set is cleared right after the click
    // so it cannot reach other tests.
    AppContext.getInstance().filtered.add(Options2.getOptionName(2));
    click("deleteItem", "0", "50");
    AppContext.getInstance().filtered.clear();
    assertEquals(3, Params.maxPly);
    // Three plies less one filtered leave two calibration tasks, then the Trainer and the
    // RouteOptimizer: 4 in all.
    assertEquals(4, registry.getCount());
    failsAtTheHiddenKey(registry.getItem(0));
    assertTrue(registry.getItem(1) instanceof CalibrationTask);
    Trainer t = (Trainer) registry.getItem(2);
    assertEquals(50, t.budget);
    assertFalse(t.enabled3);
    assertTrue(registry.getItem(3) instanceof RouteOptimizer);
    assertEquals(Status.Done, registry.getItem(3).status);
  }

  @Test
  void curveDialogRefusesValuesOutOfRange() throws Exception
  {
    observe(3, new float[0][]);
    SimulationMenu2 menu = new SimulationMenu2(new JMenu());
    Dialog2Test.answer(1, d -> {
      menu.dialog.setText(0, "500");
      menu.dialog.setText(1, "50");
      menu.dialog.getRootPane().getDefaultButton().doClick();
    });
    SwingUtilities.invokeAndWait(() -> menu.configItem.doClick());
    // Both out-of-range entries, 500 and 50, are shown back as 100.0 after the dialog handles OK.
    assertEquals("100.0", menu.dialog.fields[0].getText());
    assertEquals("100.0", menu.dialog.fields[1].getText());
    assertEquals(7, registry.getCount());
    assertTrue(registry.getItem(3) instanceof CurveRecord && registry.getItem(5) instanceof CurveRecord);
    menu.dialog.dispose();
  }

  @Test
  void stopQueuesAConfigWithTheDialogsNumber() throws Exception
  {
    observe(3, new float[0][]);
    click("stopItem", "7", "1000");
    Config c = (Config) registry.getItem(3);
    assertEquals(7, c.number);
    assertTrue(registry.getItem(4) instanceof RouteOptimizer);
  }

  @Test
  void openShowsTheJobsAndResetEmptiesTheTables() throws Exception
  {
    observe(3, new float[0][]);
    MainMenuBarTest.fill();
    SimulationMenu2 menu = new SimulationMenu2(new JMenu());
    // All navigator frames are closed first, so the single frame counted after open is the one it
    // opened.
    AppContext.getInstance().getNavigator().closeAll();
    SwingUtilities.invokeAndWait(() -> {
      menu.openItem.doClick();
      menu.resetItem.doClick();
    });
    assertEquals(0, AppContext.getInstance().getMainTable().getRowCount());
    assertEquals(1, AppContext.getInstance().getNavigator().getDesktop().getAllFrames().length);
    AppContext.getInstance().getNavigator().closeAll();
  }
}
