/*
 * Clicks MainMenu items on the event thread and answers each dialog they raise through
 * Dialog2Test.answer. It then checks the effects on the shared AppContext: views opened on the
 * navigator's desktop, values written into the record and main tables, files written through a
 * file chooser, and tasks added to the registry. Helpers find a component of a given type by
 * depth-first search, answer an option pane with OK, and fill a table with a known grid of
 * numbers. The tables and context are shared singletons, so each test refills what it reads before
 * acting.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * A modal dialog left unanswered would block invokeAndWait forever. Running each test on its own
 * thread under a 30-second limit makes it fail instead of hanging.
 */
@Timeout(value = 30, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class MainMenuTest
{
  static final AppContext ctx = AppContext.getInstance();
  /**
   * JUnit makes a new instance for each test method by default, so each test gets a fresh MainMenu
   * on a new bar.
   */
  final MainMenu menu = new MainMenu(new JMenuBar());

  /**
   * invokeAndWait runs the click on the event thread and returns only after the item's listeners
   * have returned, including any modal dialog they show.
   */
  static void click(AbstractButton item) throws Exception { SwingUtilities.invokeAndWait(item::doClick); }

  /** Answers an option pane's dialog with OK. */
  static void ok(javax.swing.JDialog d) { ((javax.swing.JOptionPane) d.getContentPane().getComponent(0)).setValue(javax.swing.JOptionPane.OK_OPTION); }

  /**
   * Returns null when the container holds no JFileChooser; callers call it directly, so a dialog
   * without one fails with a NullPointerException.
   */
  static JFileChooser chooser(java.awt.Container c) { return find(c, JFileChooser.class); }

  /** The first component of the type within c. */
  static <T> T find(java.awt.Container c, Class<T> type)
  {
    // The search is depth-first: a child is tested before its own children, and one child's
    // subtree is searched fully before its next sibling.
    for (java.awt.Component child : c.getComponents())
    {
      if (type.isInstance(child)) return type.cast(child);
      T found = child instanceof java.awt.Container ? find((java.awt.Container) child, type) : null;
      if (found != null) return found;
    }
    return null;
  }

  /** Table t with columns FFID, Coords X and Other and two rows. */
  static DataTable fill(DataTable t)
  {
    // The tables outlive each test, so a column is added only if it is missing; refilling never
    // duplicates one.
    t.clear(true);
    for (String c : new String[] { "FFID", "CoordsX", "Other" })
      if (!t.hasColumn(c)) t.addColumn(c, ColumnType.Int);
    for (int r = 0; r < 2; r++)
    {
      t.addRow();
      // Cell (r, c) gets 10 * r + c over every column, including extra ones left in the table. For
      // example, CoordsX at index 1 holds 1 in row 0 and 11 in row 1.
      for (int c = 0; c < t.getColumnCount(); c++) t.setDouble(r, c, 10 * r + c);
    }
    return t;
  }

  @Test
  void viewsOpenOnTheDesktop() throws Exception
  {
    // Closes all windows so the list compared below holds just the five views these items open.
    ctx.getNavigator().closeAll();
    for (AbstractButton item : new AbstractButton[] { menu.firstMapItem, menu.secondMapItem, menu.tableViewItem, menu.projectViewItem, menu.curveAnalyzerItem })
      click(item);
    assertEquals(List.of("ControllerPanel", "DataMapPanel", "DataMapPanel", "DataTablePanel", "Project2"), ExitTargetTest.openWindows());
    ctx.getNavigator().closeAll();
  }

  @Test
  void fitDialogWritesTheFitIntoTheTableAndRefusesValuesOutOfRange() throws Exception
  {
    fill(ctx.db().getTable());
    // Up to three dialogs are answered. A Dialog2 gets the two values typed and its default button
    // pressed, and any other dialog is answered OK.
    Dialog2Test.answer(3, d -> {
      if (d instanceof Dialog2)
      {
        ((Dialog2) d).setText(0, "99999");
        ((Dialog2) d).setText(1, "600");
        ((Dialog2) d).getRootPane().getDefaultButton().doClick();
      }
      else ok(d);
    });
    click(menu.fitDialogItem);
    RecordTable t = ctx.db().getTable();
    // 99999 is above the range's top 10000; the third field is empty, so 10000 + 100 is taken
    assertEquals(10000, t.getDouble(1, t.getColumnIndex("startValue")));
    assertEquals(100.0 / 600, t.getDouble(1, t.getColumnIndex("stepValue")), 1e-12);
  }

  @Test
  void curveDialogTakesTheDefaultsForEmptyFields() throws Exception
  {
    fill(ctx.db().getTable());
    // The default button is pressed with nothing typed, so every field keeps its default; 3200 and
    // -300 are then read back from row 0.
    Dialog2Test.answer(3, d -> {
      if (d instanceof Dialog2) ((Dialog2) d).getRootPane().getDefaultButton().doClick();
      else ok(d);
    });
    click(menu.curveDialogItem);
    RecordTable t = ctx.db().getTable();
    assertEquals(3200, t.getDouble(0, t.getColumnIndex("limit2")));
    assertEquals(-300, t.getDouble(0, t.getColumnIndex("value2")));
  }

  @Test
  void exportsWriteTheColumnsOfTheirKindToTheChosenFile(@TempDir Path dir) throws Exception
  {
    fill(ctx.getMainTable());
    File out = dir.resolve("c.txt").toFile();
    // After the chooser approves c.txt, the coordinates export writes CoordsX of both rows: 1 and
    // 11, as fill sets them.
    Dialog2Test.answer(1, d -> { chooser(d).setSelectedFile(out); chooser(d).approveSelection(); });
    click(menu.exportCoordsItem);
    assertEquals(List.of("1", "11"), Files.readAllLines(out.toPath()));
    // The second export is cancelled, so the file must still hold the coordinates: a cancelled
    // chooser writes nothing.
    Dialog2Test.answer(1, d -> chooser(d).cancelSelection());
    click(menu.exportFfidItem);
    assertEquals(List.of("1", "11"), Files.readAllLines(out.toPath()));
  }

  @Test
  void acceptedModelEditRecalculatesTheLayeredModel() throws Exception
  {
    // Adds a layer named top to the shared list model so the model has one for the edit to
    // recalculate.
    ModelFactory.getInstance().getListModel().addLayer(new Document2("top"));
    DataTable t = fill(ctx.getMainTable());
    // addColumn returns the new column's index, which is used to set 5 and 2000 in both rows
    // before the edit replaces the 5.
    int c = t.addColumn("", ColumnType.Double), v = t.addColumn("Velocity0", ColumnType.Double);
    for (int r = 0; r < 2; r++)
    {
      t.setDouble(r, c, 5);
      t.setDouble(r, v, 2000);
    }
    Dialog2Test.answer(1, d -> {
      find(d, ModelEditPanel.class).fixedValueField.setText("30");
      ok(d);
    });
    click(menu.modelStateItem);
    // the level, output and layer columns share the hidden name "": the edit's fixed value ends in each row
    assertEquals(30, t.getDouble(0, c));
    assertEquals(30, t.getDouble(1, c));
  }

  @Test
  void itemsNeedingAProjectFileRefuseWithAMessageAndRunNothing() throws Exception
  {
    // The registry's count is read first; an unchanged count afterwards shows that none of the
    // three items queued a task.
    int tasks = ctx.getRegistry().getCount();
    // the required file's name is hidden (""): no file of the project's folder has it
    Dialog2Test.answer(3, d -> d.dispose());
    for (AbstractButton item : new AbstractButton[] { menu.fileValueItem, menu.waypointExportItem, menu.exportFfidAltItem })
      click(item);
    assertEquals(tasks, ctx.getRegistry().getCount());
  }

  @Test
  void resetSaveAndTasks(@TempDir Path dir) throws Exception
  {
    // The cast gives access to path, which saveItem writes to. It is set back to null after the
    // save so later clicks do not write into the temporary folder.
    RecordTable t = (RecordTable) fill(ctx.db().getTable());
    t.path = dir.resolve("records.txt").toString();
    click(menu.saveItem);
    assertTrue(new File(t.path).length() > 0);
    t.path = null;
    int tasks = ctx.getRegistry().getCount();
    click(menu.databaseScanItem);
    click(menu.cacheUsageItem);
    // Each of databaseScanItem and cacheUsageItem must add exactly one task to the registry.
    assertEquals(tasks + 2, ctx.getRegistry().getCount());
    fill(ctx.getMainTable());
    // resetItem and resetHelperItem must each empty the main table; it is refilled between them so
    // each is checked on its own.
    click(menu.resetItem);
    assertEquals(0, ctx.getMainTable().getRowCount());
    fill(ctx.getMainTable());
    click(menu.resetHelperItem);
    assertEquals(0, ctx.getMainTable().getRowCount());
  }

  @Test
  void pickerAndViewerDialogsTakeTheirChoiceOnlyOnOk() throws Exception
  {
    // On OK the first picker marks itself changed. Disposing the second picker's dialog instead
    // leaves its changed flag false.
    Dialog2Test.answer(1, MainMenuTest::ok);
    click(menu.pickerItem);
    assertTrue(menu.firstPicker.changed);
    Dialog2Test.answer(1, d -> d.dispose());
    click(menu.secondPickerItem);
    assertFalse(menu.secondPicker.changed);
    // The viewer dialog is given 90 and 200. The last checks of this test expect both the rotate
    // and the tilt angle at π/2 radians.
    Dialog2Test.answer(1, d -> {
      ((Dialog2) d).setText(0, "90");
      ((Dialog2) d).setText(1, "200");
      ((Dialog2) d).getRootPane().getDefaultButton().doClick();
    });
    click(menu.viewerItem);
    Dialog2Test.answer(1, MainMenuTest::ok);
    click(menu.modelStateItem);
    assertTrue(ModelState.getInstance().changed);
    RecordTable t = (RecordTable) fill(ctx.db().getTable());
    Dialog2Test.answer(1, MainMenuTest::ok);
    click(menu.pointSelectionItem);
    assertTrue(menu.pointsState.changed);
    // a table with a Float column is refused with a message; the picker is not shown
    t.addColumn("f", ColumnType.Float);
    // changed is reset to false, so a false afterwards shows that the refused click did not set
    // it.
    menu.pointsState.changed = false;
    Dialog2Test.answer(1, d -> d.dispose());
    click(menu.pointSelectionItem);
    assertFalse(menu.pointsState.changed);
    // The click returns while the setup dialog is still showing, so it is found among the windows
    // and disposed here; exactly one must be found.
    click(menu.setupItem);
    int setups = 0;
    for (java.awt.Window w : java.awt.Window.getWindows())
      if (w instanceof javax.swing.JDialog && w.isShowing() && ((javax.swing.JDialog) w).getContentPane().getComponent(0) instanceof SetupPanel)
      {
        setups++;
        w.dispose();
      }
    assertEquals(1, setups);
    assertEquals(Math.PI / 2, ctx.getRotateAngle(), 1e-12);
    assertEquals(Math.PI / 2, ctx.getTiltAngle(), 1e-12);
  }
}
