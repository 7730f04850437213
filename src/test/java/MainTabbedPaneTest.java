/*
 * Fills the shared main table with one named column and one row and adds a layer to the model
 * list, then builds MainTabbedPane. It checks the four tabs: the summary label's "name: rows x
 * columns" text, a preset list with one entry per Presets value, the column table's first name,
 * and the layer list.
 */
import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

import org.junit.jupiter.api.Test;

class MainTabbedPaneTest
{
  @Test
  void showsSummaryPresetsColumnsAndTheModelsLayers()
  {
    AppContext app = AppContext.getInstance();
    DataTable main = ProjectTreeModelTest.reset(app.getMainTable());
    main.setName("wells");
    main.addColumn("depth", ColumnType.Double);
    main.addRow();
    ModelFactory.getInstance().getListModel().addLayer(new Document2("top"));
    MainTabbedPane p = new MainTabbedPane();
    assertEquals(4, p.getTabCount());
    assertEquals("wells: 1 x 1", ((JLabel) ((SummaryPanel) p.getComponentAt(0)).getComponent(1)).getText());
    assertEquals(Presets.values().length, ((PresetListPanel) p.getComponentAt(1)).list.getModel().getSize());
    assertEquals("depth", ((ColumnTablePanel) p.getComponentAt(2)).getTable().getValueAt(0, 0));
    JList<?> layers = (JList<?>) ((JScrollPane) p.getComponentAt(3)).getViewport().getView();
    // The layer added above is expected at the list's last position.
    assertEquals("top", layers.getModel().getElementAt(layers.getModel().getSize() - 1).toString());
  }
}
