/*
 * Builds the panel over a model of two layers and works on its JTable directly, with one row per
 * layer and seven columns. Edits made through setValueAt land on the layer, so a Level chosen in
 * column 1 becomes the layer's level. Column 2 is editable for the first layer only.
 */
import static org.junit.jupiter.api.Assertions.*;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class ColumnEditorPanelTest
{
  @Test
  void editsALayersLevelAndFlagsThroughItsTable()
  {
    AppFlags3 model = new AppFlags3();
    model.addLayer(new Document2("weathering"));
    model.addLayer(new Document2("bedrock"));
    ColumnEditorPanel panel = new ColumnEditorPanel(model);
    JTable table = panel.table;
    assertEquals(2, table.getRowCount());
    assertEquals(7, table.getColumnCount());

    // column 1 picks a Level in a combo box
    JComboBox<?> combo = (JComboBox<?>) ((DefaultCellEditor) table.getColumnModel().getColumn(1).getCellEditor()).getComponent();
    // The combo box offers each Level constant once.
    assertEquals(Level.values().length, combo.getItemCount());
    table.setValueAt(Level.Refracting, 0, 1);
    assertEquals(Level.Refracting, model.getLayer(0).getLevel());
    // The same column is editable in row 0 but not in row 1, so editability depends on the row as
    // well as the column.
    assertTrue(table.isCellEditable(0, 2));
    assertFalse(table.isCellEditable(1, 2));
    table.setValueAt(true, 0, 2);
    assertEquals(true, table.getValueAt(0, 2));

    // every column name is hidden (""), so the button renderer and editor land on column 0
    assertTrue(table.getColumnModel().getColumn(0).getCellEditor() instanceof CheckBoxCellEditor);
    // With no editor of its own, JTable falls back to its default editor for the column's class
    // when column 6 is edited.
    assertNull(table.getColumnModel().getColumn(6).getCellEditor());
    assertTrue(panel.isInputValid());
  }
}
