/*
 * ElementTableModel presents the layers of an AppFlags3 as rows. Column 0 is the name, column 1
 * the level, columns 2 and 3 boolean flags, and column 6 the layer object itself. The flags'
 * values and editability depend on the row's level and on whether the row above is refracting. The
 * tests check those flag rules, that adding a layer fires one table event and grows the row count,
 * and that refresh fires a single UPDATE event rather than an insert.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;

import javax.swing.event.TableModelEvent;

import org.junit.jupiter.api.Test;

class ElementTableModelTest
{
  @Test
  void flagsFollowTheLevelAndTheRefractingNeighbourRule()
  {
    AppFlags3 model = new AppFlags3();
    for (String n : new String[] { "a", "b", "c" })
      model.addLayer(new Document2(n));
    ElementTableModel t = new ElementTableModel(model);
    // Rows 0 and 1 become Refracting and row 2 becomes Base. The flag rules that follow depend on
    // this arrangement.
    t.setValueAt(Level.Refracting, 0, 1);
    t.setValueAt(Level.Refracting, 1, 1);
    t.setValueAt(Level.Base, 2, 1);

    // a Base or Free row shows fixed flags and cannot change them
    assertEquals(false, t.getValueAt(2, 2));
    assertEquals(true, t.getValueAt(2, 3));
    assertFalse(t.isCellEditable(2, 2));
    // Changing row 2 from Base to Free changes its fixed value in flag column 2 from false to
    // true.
    t.setValueAt(Level.Free, 2, 1);
    assertEquals(true, t.getValueAt(2, 2));
    assertFalse(t.isCellEditable(0, 0));
    assertEquals(true, t.getValueAt(0, 4));

    // the first row has no refracting row above it: both flags take any value
    t.setValueAt(true, 0, 2);
    t.setValueAt(false, 0, 3);
    assertEquals(true, t.getValueAt(0, 2));
    assertEquals(false, t.getValueAt(0, 3));

    // below a refracting row, flag 2 may only be cleared and flag 3 only set
    t.setValueAt(true, 1, 2);
    // Row 1 sits under the refracting row 0. Setting flag 2 to true is therefore ignored, and
    // later clearing flag 3 is ignored too.
    assertEquals(false, t.getValueAt(1, 2));
    t.setValueAt(true, 1, 3);
    t.setValueAt(false, 1, 3);
    assertEquals(true, t.getValueAt(1, 3));
    assertSame(model.getLayer(1), t.getValueAt(1, 6));
  }

  @Test
  void aNewLayerRedrawsTheTable()
  {
    AppFlags3 model = new AppFlags3();
    ElementTableModel t = new ElementTableModel(model);
    ArrayList<Object> events = new ArrayList<>();
    t.addTableModelListener(events::add);
    model.addLayer(new Document2("a"));
    assertEquals(1, events.size());
    assertEquals(1, t.getRowCount());
    assertEquals("a", t.getValueAt(0, 0));
  }

  @Test
  void aRefreshTellsOfNoInsertedRow()
  {
    AppFlags3 model = new AppFlags3();
    model.addLayer(new Document2("a"));
    model.addLayer(new Document2("b"));
    ElementTableModel t = new ElementTableModel(model);
    ArrayList<TableModelEvent> events = new ArrayList<>();
    t.addTableModelListener(events::add);
    model.refresh();
    assertEquals(1, events.size());
    for (TableModelEvent e : events)
    {
      assertEquals(TableModelEvent.UPDATE, e.getType());
      // A TableModelEvent whose last row is Integer.MAX_VALUE covers every row through the end of
      // the table. Any other last row must lie inside the current row count.
      assertTrue(e.getLastRow() < t.getRowCount() || e.getLastRow() == Integer.MAX_VALUE);
    }
  }
}
