/*
 * Tests ProjectTreeModel as a tree over an AppFlags3 project. The root's children are an info node
 * followed by one node per layer, and each layer's children are RangeLabel series nodes. project
 * fills the main and auxiliary tables with elevation, velocity and id columns, three and four
 * rows, and adds one layer. The tests check child counts and indices, the values the series read
 * from either table, and how the labels' text follows the project's selection index and its
 * primary flag.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ProjectTreeModelTest
{
  /** Empties the program's shared table, its columns too. */
  static DataTable reset(DataTable t)
  {
    // Clearing the column lists as well makes the addColumn calls that follow start again at index
    // 0, which the setters rely on.
    t.clear(true);
    t.columnNames.clear();
    t.columnTypes.clear();
    t.columns.clear();
    return t;
  }

  /** Both tables with a layer's two series columns and the hidden-name (empty) column of row ids. */
  static AppFlags3 project()
  {
    AppContext app = AppContext.getInstance();
    DataTable[] tables = { app.getMainTable(), app.getAuxiliaryTable() };
    for (int k = 0; k < 2; k++)
    {
      DataTable t = reset(tables[k]);
      t.addColumn("Elevation0", ColumnType.Double);
      t.addColumn("Velocity0", ColumnType.Double);
      t.addColumn("", ColumnType.Int);
      // Table k holds elevation 100k + 10i, velocity 1500 + i and id 50k + i. So the main table
      // has ids 0..2, and the auxiliary table has ids 50..53 and elevations 100..130.
      for (int i = 0; i < 3 + k; i++)
      {
        int r = t.addRow();
        t.setDouble(r, 0, 100 * k + 10 * i);
        t.setDouble(r, 1, 1500 + i);
        t.setInt(r, 2, 50 * k + i);
      }
    }
    AppFlags3 model = new AppFlags3();
    model.addLayer(new Document2("top"));
    return model;
  }

  @Test
  void listsTheLayersSeriesWithTheSelectedRow() throws Exception
  {
    AppFlags3 model = project();
    ProjectTreeModel tree = new ProjectTreeModel(model);
    assertEquals(2, tree.getChildCount(model));
    Object info = tree.getChild(model, 0), layer = tree.getChild(model, 1);
    assertTrue(info instanceof RangeLabel2);
    assertEquals(2, tree.getChildCount(layer));
    RangeLabel elevation = (RangeLabel) tree.getChild(layer, 0);
    assertEquals(1, tree.getIndexOfChild(layer, tree.getChild(layer, 1)));
    // For example, 120 is the auxiliary row 2 (100 + 20), and 10 is the main row 1.
    assertEquals(120.0, elevation.getModel().getValue(2)); // the auxiliary table's value
    assertEquals(10.0, elevation.getModel().getAltValue(1));
    // the value's format pattern and separators are hidden (empty): the text is the header and the row's id
    model.getSelection().index = 2;
    // The primary selection reads the id from the auxiliary table, so row 2 gives 52. Turning
    // primary off reads the main table, where row 2 gives id 2.
    assertEquals("Elevation52", elevation.toString());
    assertEquals("52", info.toString());
    model.getSelection().primary = false;
    assertEquals("Elevation2", elevation.toString());
  }

  @Test
  void aLayerIsFoundBelowTheInfoNode() throws Exception
  {
    AppFlags3 model = project();
    ProjectTreeModel tree = new ProjectTreeModel(model);
    // The layer sits at index 1 because the info node holds index 0.
    assertEquals(1, tree.getIndexOfChild(model, tree.getChild(model, 1)));
  }

  @Test
  void aSelectionOutOfRangeShowsTheHeaderOnly() throws Exception
  {
    AppFlags3 model = project();
    ProjectTreeModel tree = new ProjectTreeModel(model);
    // Index 9 lies past both tables, so the labels show the header alone and the info node is
    // empty.
    model.getSelection().index = 9;
    assertEquals("Velocity", tree.getChild(tree.getChild(model, 1), 1).toString());
    assertEquals("", tree.getChild(model, 0).toString());
    SeriesData s = model.getLayer(0).getSeries(Category.Velocity);
    // Writing through the Velocity series changes the auxiliary table's row 0, column 1.
    s.setValue(0, 7.5);
    assertEquals(7.5, AppContext.getInstance().getAuxiliaryTable().getDouble(0, 1));
    assertTrue(s.getEnabled());
  }
}
