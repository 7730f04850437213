import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class SimulationMenu2Test
{
  static ListenerRegistry registry = AppContext.getInstance().getRegistry();

  /** Waits until the batch's last task has run. */
  static void awaitLast() throws Exception
  {
    SerializableItem last = registry.getItem(registry.getCount() - 1);
    for (int i = 0; i < 200 && (last.status == Status.Pending || last.status == Status.Running); i++) Thread.sleep(50);
    assertEquals(Status.Done, last.status);
  }

  @Test
  void withoutPliesNothingIsQueued() throws Exception
  {
    Params.maxPly = 0;
    registry.clearItems();
    SimulationMenu2 menu = new SimulationMenu2(new JMenu());
    Dialog2Test.answer(1, d -> d.setVisible(false));
    SwingUtilities.invokeAndWait(() -> menu.deleteItem.doClick());
    assertEquals(0, registry.getCount());
  }

  @Test
  void deleteRunsCalibrationPerUnfilteredPlyThenTrainerThenOptimizer() throws Exception
  {
    Params.maxPly = 3;
    AppContext.getInstance().filtered.add(Options2.getOptionName(2));
    SimulationMenu2 menu = new SimulationMenu2(new JMenu());
    Dialog2Test.answer(1, d -> {
      ((Options) d).setText(1, "50");
      ((Options) d).getRootPane().getDefaultButton().doClick();
    });
    SwingUtilities.invokeAndWait(() -> menu.deleteItem.doClick());
    AppContext.getInstance().filtered.clear();
    assertEquals(4, registry.getCount());
    assertTrue(registry.getItem(0) instanceof CalibrationTask && registry.getItem(1) instanceof CalibrationTask);
    Trainer t = (Trainer) registry.getItem(2);
    assertEquals(50, t.budget);
    assertFalse(t.enabled3);
    assertTrue(registry.getItem(3) instanceof RouteOptimizer);
    awaitLast();
  }

  @Test
  void curveDialogRefusesValuesOutOfRange() throws Exception
  {
    Params.maxPly = 2;
    SimulationMenu2 menu = new SimulationMenu2(new JMenu());
    Dialog2Test.answer(1, d -> {
      menu.dialog.setText(0, "500");
      menu.dialog.setText(1, "50");
      menu.dialog.getRootPane().getDefaultButton().doClick();
    });
    SwingUtilities.invokeAndWait(() -> menu.configItem.doClick());
    assertEquals("100.0", menu.dialog.fields[0].getText());
    assertEquals("100.0", menu.dialog.fields[1].getText());
    assertEquals(5, registry.getCount());
    assertTrue(registry.getItem(2) instanceof CurveRecord && registry.getItem(3) instanceof CurveRecord);
    awaitLast();
    menu.dialog.dispose();
  }

  @Test
  void stopQueuesAConfigWithTheDialogsNumber() throws Exception
  {
    Params.maxPly = 1;
    SimulationMenu2 menu = new SimulationMenu2(new JMenu());
    Dialog2Test.answer(1, d -> {
      ((Options) d).setText(0, "7");
      ((Options) d).getRootPane().getDefaultButton().doClick();
    });
    SwingUtilities.invokeAndWait(() -> menu.stopItem.doClick());
    Config c = (Config) registry.getItem(1);
    assertEquals(7, c.number);
    assertTrue(registry.getItem(2) instanceof RouteOptimizer);
    awaitLast();
  }

  @Test
  void openShowsTheJobsAndResetEmptiesTheTables() throws Exception
  {
    Params.maxPly = 1;
    MainMenuBarTest.fill();
    SimulationMenu2 menu = new SimulationMenu2(new JMenu());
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
