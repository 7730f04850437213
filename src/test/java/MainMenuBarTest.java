import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.sql.Statement;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * Tests block on modal dialogs, so a dialog nobody answers ends the test after 20 seconds; the
 * separate thread lets the timeout interrupt a test that is stuck inside invokeAndWait.
 */
@Timeout(value = 20, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class MainMenuBarTest
{
  /**
   * One shared context for every test, so each test first sets up the tables it checks.
   */
  static final AppContext ctx = AppContext.getInstance();

  /**
   * Leaves both tables with exactly two rows. A column is added only when a table has none, so
   * repeat calls keep whatever columns are already there.
   */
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

  /**
   * invokeAndWait returns only after the click's action, and any modal dialog it opens, has
   * finished. That is why every dialog answer must be registered before the click.
   */
  static void click(AbstractButton item) throws Exception { SwingUtilities.invokeAndWait(item::doClick); }

  /**
   * Depth first, in component order; buttons of a nested container are added where that container
   * stands.
   */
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
      // An n past the end picks the last button. A dialog with no buttons gives get(-1), which
      // throws.
      b.get(Math.min(n, b.size() - 1)).doClick();
    });
  }

  /**
   * JUnit makes a new instance per test, so every test gets its own menu bar.
   */
  final MainMenuBar menu = new MainMenuBar(new JMenuBar());

  /**
   * Static, so every test in the class shares one folder and the project under it.
   */
  @TempDir
  static Path home;

  /**
   * The program's project, the same for every test (its store is opened once), in home/projects; its store holds a
   * table of two rows under the schema and name that the sync items and the report read (both hidden: ""."").
   */
  static Statement project() throws Exception
  {
    // Drops and re-creates the table on each call, so every caller starts from the same two rows,
    // 1.5 and 2.5.
    Statement s = ProjectStoreTest.project(home.resolve("projects"), "menubar");
    s.execute("CREATE SCHEMA IF NOT EXISTS \"\"; DROP TABLE IF EXISTS \"\".\"\"; CREATE TABLE \"\".\"\" (X DOUBLE); INSERT INTO \"\".\"\" VALUES (1.5), (2.5)");
    return s;
  }

  /** Clicks item and picks folder in the folder chooser it shows; the file the open project's table is then written to. */
  static Path sync(AbstractButton item, String folder) throws Exception
  {
    project();
    Path out = Files.createDirectories(home.resolve(folder));
    // Registered before the click, because the click blocks until the chooser closes.
    Dialog2Test.answer(1, d -> { MainMenuTest.chooser(d).setSelectedFile(out.toFile()); MainMenuTest.chooser(d).approveSelection(); });
    click(item);
    // the separator between the chosen folder and the project's name is hidden (""): the file is beside the folder
    return Path.of(out + "jdbc:h2:mem:menubar");
  }

  @AfterEach
  void restoreFolders()
  {
    // Tests that point the folders at temporary directories put them back here, so later tests do
    // not write into deleted folders.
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
    click(menu.resetItem);
    assertEquals(0, ctx.getMainTable().getRowCount());
    assertEquals(2, ctx.getAuxiliaryTable().getRowCount());
    fill();
    // Closing the dialog without pressing a button must count as declining, so both tables keep
    // their rows.
    Dialog2Test.answer(1, d -> d.setVisible(false));
    click(menu.resetItem);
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
    // Seeded so that the cancelled dialog below can be seen to leave the value untouched.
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
    // The default is the old state, so this passes only if the new state was actually written.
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
    ctx.dataDirectory = project.toString();
    ctx.appDirectory = app.toString();
    click(menu.backupItem);
    assertEquals(0, app.toFile().list().length);
  }

  @Test
  void exportWritesTheOpenProjectsTable() throws Exception
  {
    assertEquals(List.of("X", "1.5", "2.5"), Files.readAllLines(sync(menu.exportTableItem, "export")));
  }

  @Test
  void syncTaskWalksTheProjectsFolderAndWritesTheOpenProjectsTable() throws Exception
  {
    // Count taken before the click, so the task the click registers sits at index n.
    int n = ctx.getRegistry().getCount();
    Path out = sync(menu.syncFolderItem, "sync");
    SerializableItem task = ctx.getRegistry().getItem(n);
    // Polls for at most 100 × 100 ms = 10 s, well inside the class timeout, and stops early once
    // the task fails.
    for (int i = 0; i < 100 && task.status != Status.Failed; i++) Thread.sleep(100);
    assertEquals(List.of("X", "1.5", "2.5"), Files.readAllLines(out));
    // the summary's file name is hidden too: it is the folder itself, which cannot be written, and the task fails
    assertEquals(Status.Failed, task.status);
    // This text is the platform's error for opening a folder as a file.
    assertTrue(task.description.contains("Is a directory"));
  }

  @Test
  void reportGeometryAndFindShowTheProjectsTables() throws Exception
  {
    // There is no IF NOT EXISTS here, so this may run only once per in-memory store.
    project().execute("CREATE SCHEMA \"Geometry\"; CREATE TABLE \"Geometry\".\"\" (E DOUBLE); INSERT INTO \"Geometry\".\"\" VALUES (7)"
      + "; CREATE SCHEMA \"Import\"; CREATE TABLE \"Import\".\"wells\" (D DOUBLE); INSERT INTO \"Import\".\"wells\" VALUES (1), (2), (3)");
    // Closes all windows first, so the only frames found below are the ones these clicks open.
    ctx.getNavigator().closeAll();
    click(menu.reportItem);
    click(menu.aboutItem);
    Dialog2Test.answer(1, d -> {
      JOptionPane p = (JOptionPane) d.getContentPane().getComponent(0);
      p.setInputValue("wells");
      p.setValue(JOptionPane.OK_OPTION);
    });
    click(menu.findItem);
    JInternalFrame[] frames = ctx.getNavigator().getDesktop().getAllFrames();
    java.util.Map<Class<?>, Object> open = new java.util.HashMap<>();
    // Keyed by content class: with two frames of one class, the later one wins.
    for (JInternalFrame f : frames) open.put(((ContentFrame) f).getContent().getClass(), ((ContentFrame) f).getContent());
    // the report lists the tables that both of its hidden schemas ("" and "") hold: H2 finds none under the pattern ""
    RowEditorPane r = (RowEditorPane) open.get(RowEditorPane.class);
    assertEquals(0, r.rows.get(0).options.combo.getItemCount());
    SwingUtilities.invokeAndWait(r.deleteButton::doClick);
    assertEquals(2, r.rows.get(0).primaryModel.table.getRowCount()); // the empty test's table, "".""
    GeometryPlugin g = (GeometryPlugin) open.get(GeometryPlugin.class);
    assertEquals("jdbc:h2:mem:menubar", ((GeneralTab) g.getComponentAt(0)).params.note);
    // One row, the 7 inserted above.
    assertEquals(1, ((ListTab) g.getComponentAt(2)).table.getRowCount());
    // The three rows inserted into "wells", found through the name typed into the find dialog.
    assertEquals(3, ((ListTab) ((DetailTabbedPane) open.get(DetailTabbedPane.class)).getComponentAt(1)).table.getRowCount());
    ctx.getNavigator().closeAll();
  }

  @Test
  void checkUpdateCopiesTheProgramFolderIntoTheDataFolder(@TempDir Path dir) throws Exception
  {
    Path app = Files.createDirectories(dir.resolve("app/lib"));
    Files.writeString(app.resolve("update.jar"), "u");
    ctx.appDirectory = dir.resolve("app").toString();
    ctx.dataDirectory = dir.resolve("data").toString();
    click(menu.checkUpdateItem);
    // The copy keeps the file's path relative to the program folder, lib/update.jar.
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
    // Opens a window so the lock can be seen to close it.
    SwingUtilities.invokeAndWait(() -> ctx.getNavigator().openPane(new JPanel(), "w", null));
    // The second button declines, so the table below still holds its two rows; the first button,
    // pressed next, accepts.
    press(1, 1);
    click(menu.lockItem);
    assertEquals(2, ctx.getMainTable().getRowCount());
    press(1, 0);
    click(menu.lockItem);
    assertEquals(0, ctx.getMainTable().getRowCount());
    assertEquals(0, ctx.getNavigator().getDesktop().getAllFrames().length);
  }
}
