/*
 * GeometryPlugin and DetailTabbedPane are tested against an in-memory H2 project store opened
 * through ProjectStoreTest.project. The first test creates a Geometry schema table with three rows
 * and fills the main table with two keyed rows. It then checks four tabs: a general tab with label
 * and JDBC URL, a tree tab, a list tab of the item rows, and a metric tab with one range row per
 * numeric column. It also checks that the primary index reflects the main table. Without a store,
 * a DetailTabbedPane has three tabs, a null list table and no metric rows.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.sql.Statement;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.TreeModel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GeometryPluginTest
{
  @Test
  void showsTheItemsTableItsRangesAndTheIndexTree(@TempDir Path dir) throws Exception
  {
    Statement s = ProjectStoreTest.project(dir, "geometry");
    // the plugin's title is hidden (empty): its table is Geometry."" and the title matches the tree's
    s.execute("CREATE SCHEMA \"Geometry\"");
    s.execute("CREATE TABLE \"Geometry\".\"\" (station INT, elev DOUBLE, name VARCHAR)");
    s.execute("INSERT INTO \"Geometry\".\"\" VALUES (1, 12.5, 'a'), (2, 14.0, 'b'), (3, 9.0, 'c')");
    AppContext app = AppContext.getInstance();
    // ProjectTreeModelTest's reset helper empties the shared main table before the columns are
    // added.
    DataTable main = ProjectTreeModelTest.reset(app.getMainTable());
    main.addColumn("x", ColumnType.Double);
    main.addColumn("", ColumnType.Int); // the key column (its name is hidden)
    main.setDouble(main.addRow(), 0, 4.5);
    main.setDouble(main.addRow(), 0, 7.5);
    // Writes the keys 10 and 20 into the key column at index 1; the primary index below must take
    // row 1's id from it.
    main.setDouble(0, 1, 10);
    main.setDouble(1, 1, 20);

    GeometryPlugin g = new GeometryPlugin();
    assertEquals(4, g.getTabCount());
    assertEquals("Geometry", ((GeneralTab) g.getComponentAt(0)).params.label);
    assertEquals("jdbc:h2:mem:geometry", ((GeneralTab) g.getComponentAt(0)).params.note);
    assertEquals(3, ((ListTab) g.getComponentAt(2)).table.getRowCount());
    DataTable m = ((MetricTab) g.getComponentAt(3)).metrics;
    // Of the three columns, two are numeric and get a range row. Row 1 is elev, with a low of 9.0
    // and a high of 14.0.
    assertEquals(2, m.getRowCount()); // the text column has no range
    assertEquals(9.0, m.getDouble(1, 1));
    assertEquals(14.0, m.getDouble(1, 2));
    // The tree sits in a JScrollPane, which is the second child of the BoxPanel tab.
    TreeModel tree = ((JTree) ((JScrollPane) ((BoxPanel) g.getComponentAt(1)).getComponent(1)).getViewport().getView()).getModel();
    assertEquals(2, tree.getChildCount(tree.getRoot()));
    assertEquals(2, tree.getChildCount(tree.getChild(tree.getRoot(), 0)));
    Row r = app.primaryIndex().rows().get(1);
    assertEquals(20, r.id);
    // The first cell of the indexed row holds that row's x value, 7.5.
    assertEquals(7.5, r.cells.get(0).value);
  }

  @Test
  void withoutAProjectStoreTheTabsStayEmpty()
  {
    DetailTabbedPane p = new DetailTabbedPane(null, "other", Category2.Import);
    assertEquals(3, p.getTabCount()); // no tree tab for this title and category
    assertNull(((ListTab) p.getComponentAt(1)).table);
    assertEquals(0, ((MetricTab) p.getComponentAt(2)).metrics.getRowCount());
  }
}
