/*
 * Checks that a check-box based cell editor hands back a button for a layer cell, and that
 * clicking the button or reading the editor's value drives the layer and its table model. The
 * anonymous AppFlags3 returns the two DataTable2 fields as its primary and secondary tables, so
 * rows added to them before the click are what the editor reads. JUnit builds a new test instance
 * for each test method, so each test starts with fresh tables and a fresh model.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

import org.junit.jupiter.api.Test;

class CheckBoxCellEditorTest
{
  /**
   * These are the tables the model hands out, so the value bounds the click loads come from them.
   */
  final DataTable main = new DataTable2(), aux = new DataTable2();

  final AppFlags3 model = new AppFlags3()
  {
    public DataTable getPrimaryTable() { return main; }

    public DataTable getSecondaryTable() { return aux; }
  };

  @Test
  void clickingALayerLoadsItsBoundsAndRenamesIt()
  {
    model.addLayer(new Document2("first"));
    Document2 layer = new Document2("second");
    model.addLayer(layer);
    int c = main.addColumn("Velocity1", ColumnType.Double);
    // The third value is DataTable.MISSING, yet the Velocity bounds come out as 900..1500, so the
    // missing cell does not widen them.
    for (double v : new double[] { 1500, 900, DataTable.MISSING })
      main.setDouble(main.addRow(), c, v);
    // aux gets a Velocity1 column with no rows, and main gets an Elevation1 column with no values
    // set, so the Elevation minimum of 42 can only come from aux's single row.
    aux.addColumn("Velocity1", ColumnType.Double);
    main.addColumn("Elevation1", ColumnType.Double);
    aux.setDouble(aux.addRow(), aux.addColumn("Elevation1", ColumnType.Double), 42);

    CheckBoxCellEditor editor = new CheckBoxCellEditor(new JCheckBox());
    ArrayList<Object> values = new ArrayList<>();
    editor.addCellEditorListener(new CellEditorListener()
    {
      public void editingStopped(ChangeEvent e) { values.add(editor.getCellEditorValue()); }

      public void editingCanceled(ChangeEvent e) {}
    });
    // The layer itself is the cell value, at row 1 and column 6, and the returned button carries
    // the layer's name as its text.
    JButton button = (JButton) editor.getTableCellEditorComponent(new JTable(), layer, false, 1, 6);
    assertEquals("second", button.getText());
    // doClick fires the button's action on this thread, so the listener has already stored the
    // stopped value before the asserts run.
    button.doClick();

    assertEquals(1, values.size());
    assertEquals("second", values.get(0));
    assertEquals(900, layer.getProperty(Category.Velocity).getBounds().getMin());
    assertEquals(1500, layer.getProperty(Category.Velocity).getBounds().getMax());
    assertEquals(42, layer.getProperty(Category.Elevation).getBounds().getMin());
    // the new name is a hidden string (""), so the layer is left with an empty name
    assertEquals("", layer.getName());
  }

  @Test
  void aHeldLayerRefreshesItsModel()
  {
    model.addLayer(new Document2("a"));
    ElementTableModel table = new ElementTableModel(model);
    ArrayList<Object> events = new ArrayList<>();
    table.addTableModelListener(events::add);
    CheckBoxCellEditor editor = new CheckBoxCellEditor(new JCheckBox());
    // Layer 0 is wrapped in a DataHolder2 and the cell is marked selected, and the first value
    // read makes the ElementTableModel over the same model fire exactly one event.
    editor.getTableCellEditorComponent(new JTable(), new DataHolder2(model.getLayer(0)), true, 0, 6);
    editor.getCellEditorValue();
    assertEquals(1, events.size());
    // editing over: a second read does nothing more
    editor.getCellEditorValue();
    assertEquals(1, events.size());
  }
}
