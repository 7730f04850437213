/*
 * Opens the project store through ProjectStoreTest.project in a temp folder shared by the class,
 * then creates test tables with SQL. Clicking the delete button of a RowEditorPane builds plot
 * models for each CheckBoxPanel row, and the first test checks their colours, sources and
 * interpolation as well as the entries drawn on the output canvas. The second test checks that
 * loadList keeps only the table names both schemas have. The third drops the schema and expects
 * only the grid to be drawn.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.nio.file.Path;
import java.sql.Statement;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RowEditorPaneTest
{
  /** The program's project, one for the class: its store is opened once. */
  @TempDir
  static Path dir;

  @Test
  void plotsEachRowsTwoTestTablesRedAndBlue() throws Exception
  {
    // The folder is static, so all three tests share one store, and each must cope with what the
    // others left behind, hence IF NOT EXISTS and the DROP in the last test.
    Statement s = ProjectStoreTest.project(dir, "tests");
    // the schema and table-name pattern are hidden (empty): both tests' tables are "".""
    s.execute("CREATE SCHEMA IF NOT EXISTS \"\"");
    s.execute("CREATE TABLE \"\".\"\" (x DOUBLE, p DOUBLE, q DOUBLE)");
    s.execute("INSERT INTO \"\".\"\" VALUES (0, 1, 5), (1, 4, 6), (2, 9, 7)");
    RowEditorPane p = new RowEditorPane();
    // With the right panel at 1, the left panel at 2 and row 0's first box cleared, the asserts
    // expect row 0 to have no primary model and a blue secondary reading source 2.
    p.rightPanel.setValue(1);
    p.leftPanel.setValue(2);
    p.rows.get(0).firstBox.setSelected(false);
    p.deleteButton.doClick();
    CheckBoxPanel first = p.rows.get(0), second = p.rows.get(1);
    assertNull(first.primaryModel); // its box is off
    assertEquals(Color.BLUE, first.secondaryModel.color);
    assertEquals(2, first.secondaryModel.valueSource);
    assertEquals(Color.RED, second.primaryModel.color);
    assertEquals(3, second.primaryModel.table.getRowCount());
    assertEquals(3, second.primaryModel.interpolator); // the empty field gives the default
    assertEquals(3, p.outputPanel.getCanvas(1).getRenderer().getEntries().size()); // grid, red, blue
    assertNull(p.rows.get(3).secondaryModel); // only the rows the count combo shows (3)

    BoundsSink x = new BoundsSink(), y = new BoundsSink();
    // Row 1's secondary model spans x 0 to 2 and y from 5, the smallest q value, since p starts at
    // 1.
    second.secondaryModel.extendRange(x, y, 0);
    assertEquals(2.0, x.getMax());
    assertEquals(5.0, y.getMin());
  }

  @Test
  void testListHoldsTheTablesBothSchemasHave() throws Exception
  {
    Statement s = ProjectStoreTest.project(dir, "tests");
    s.execute("CREATE SCHEMA \"a\"");
    s.execute("CREATE SCHEMA \"b\"");
    for (String t : new String[] { "\"a\".\"t2\"", "\"a\".\"t1\"", "\"a\".\"only\"", "\"b\".\"t1\"", "\"b\".\"t2\"" })
      s.execute("CREATE TABLE " + t + " (x INT)");
    assertEquals(java.util.List.of("t1", "t2"), AppContext.getInstance().getProjectStore().loadList("a", "b"));
  }

  @Test
  void withoutTheTestTableNothingIsPlotted() throws Exception
  {
    ProjectStoreTest.project(dir, "tests").execute("DROP SCHEMA IF EXISTS \"\" CASCADE");
    RowEditorPane p = new RowEditorPane();
    p.deleteButton.doClick();
    assertNull(p.rows.get(0).primaryModel);
    assertEquals(1, p.outputPanel.getCanvas(0).getRenderer().getEntries().size()); // the grid only
  }
}
