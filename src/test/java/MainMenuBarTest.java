import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

@Timeout(value = 20, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class MainMenuBarTest
{
  static final AppContext ctx = AppContext.getInstance();

  static void fill()
  {
    for (DataTable t : new DataTable[] { ctx.getMainTable(), ctx.getAuxiliaryTable() })
    {
      t.clear(true);
      if (t.getColumnCount() == 0) t.addColumn("x", ColumnType.Double);
      t.addRow();
      t.addRow();
    }
  }

  static void click(AbstractButton item) throws Exception { SwingUtilities.invokeAndWait(item::doClick); }

  static List<JButton> buttons(Container c, List<JButton> found)
  {
    for (java.awt.Component child : c.getComponents())
      if (child instanceof JButton) found.add((JButton) child);
      else if (child instanceof Container) buttons((Container) child, found);
    return found;
  }

  /** Presses button n (or the last, if fewer) of each of the next count dialogs that show up. */
  static void press(int count, int n)
  {
    Dialog2Test.answer(count, d -> {
      List<JButton> b = buttons(d, new ArrayList<>());
      b.get(Math.min(n, b.size() - 1)).doClick();
    });
  }

  final MainMenuBar menu = new MainMenuBar(new JMenuBar());

  @AfterEach
  void restoreFolders()
  {
    ctx.appDirectory = ctx.dataDirectory = System.getProperty("user.dir");
  }

  @Test
  void newDocumentEmptiesBothTables() throws Exception
  {
    fill();
    click(menu.newDocumentItem);
    assertEquals(0, ctx.getMainTable().getRowCount());
    assertEquals(0, ctx.getAuxiliaryTable().getRowCount());
  }

  @Test
  void resetEmptiesTheMainTableWhicheverButtonAndClosingLeavesBoth() throws Exception
  {
    fill();
    // the hidden option labels are all "": showOptionDialog maps any button to the first, "yes"
    press(2, 1);
    click(menu.historyItem);
    assertEquals(0, ctx.getMainTable().getRowCount());
    assertEquals(2, ctx.getAuxiliaryTable().getRowCount());
    fill();
    Dialog2Test.answer(1, d -> d.setVisible(false));
    click(menu.historyItem);
    assertEquals(2, ctx.getMainTable().getRowCount());
    assertEquals(2, ctx.getAuxiliaryTable().getRowCount());
  }

  @Test
  void timeoutOutOfRangeIsRefusedAndCancelKeepsTheOldOne() throws Exception
  {
    Dialog2Test.answer(1, d -> {
      ((Dialog2) d).setText(0, "5000");
      d.getRootPane().getDefaultButton().doClick();
    });
    click(menu.timeoutItem);
    assertEquals(1000, ctx.getPreferences().getInt("", -1));
    ctx.getPreferences().putInt("", 300);
    Dialog2Test.answer(1, d -> d.setVisible(false));
    click(menu.timeoutItem);
    assertEquals(300, ctx.getPreferences().getInt("", -1));
  }

  @Test
  void autoSaveIsKeptInThePreferences() throws Exception
  {
    boolean was = menu.autoSaveItem.getState();
    click(menu.autoSaveItem);
    assertEquals(!was, ctx.getPreferences().getBoolean("", was));
    // the hidden keys of auto-save and timeout are both "": one overwrites the other
    assertEquals(300, ctx.getPreferences().getInt("", 300));
  }

  @Test
  void backupFindsNoProjectFileUnderTheHiddenNameAndCopiesNothing(@TempDir Path dir) throws Exception
  {
    Path project = Files.createDirectories(dir.resolve("projects/north"));
    Files.writeString(project.resolve("data.txt"), "1");
    Path app = Files.createDirectories(dir.resolve("app"));
    AppContext2.projectsFolder = dir.resolve("projects") + File.separator;
    ctx.appDirectory = app.toString();
    click(menu.backupItem);
    assertEquals(0, app.toFile().list().length);
  }

  @Test
  void checkUpdateCopiesTheProgramFolderIntoTheDataFolder(@TempDir Path dir) throws Exception
  {
    Path app = Files.createDirectories(dir.resolve("app/lib"));
    Files.writeString(app.resolve("update.jar"), "u");
    ctx.appDirectory = dir.resolve("app").toString();
    ctx.dataDirectory = dir.resolve("data").toString();
    click(menu.checkUpdateItem);
    assertEquals("u", Files.readString(dir.resolve("data/lib/update.jar")));
  }

  @Test
  void clearCacheEmptiesTheCachedLists() throws Exception
  {
    Accumulator3.getEntries("k").add("v");
    click(menu.clearCacheItem);
    assertTrue(Accumulator3.getEntries("k").isEmpty());
  }

  @Test
  void lockAsksThenEmptiesTheTablesAndClosesEveryWindow() throws Exception
  {
    fill();
    SwingUtilities.invokeAndWait(() -> ctx.getNavigator().openPane(new JPanel(), "w", null));
    press(1, 1);
    click(menu.lockItem);
    assertEquals(2, ctx.getMainTable().getRowCount());
    press(1, 0);
    click(menu.lockItem);
    assertEquals(0, ctx.getMainTable().getRowCount());
    assertEquals(0, ctx.getNavigator().getDesktop().getAllFrames().length);
  }
}
