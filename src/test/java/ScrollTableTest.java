/*
 * Sets column widths on a 3 by 2 table model. It checks the preferred and minimum widths of an
 * existing column, and that indexes 2 and -1 are ignored without throwing.
 */
import static org.junit.jupiter.api.Assertions.*;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

class ScrollTableTest
{
  @Test
  void setsColumnWidthsAndSkipsColumnsItLacks()
  {
    ScrollTable t = new ScrollTable();
    t.getTable().setModel(new DefaultTableModel(3, 2));
    t.setColumnWidth(1, 140);
    assertEquals(140, t.getTable().getColumnModel().getColumn(1).getPreferredWidth());
    assertEquals(140, t.getTable().getColumnModel().getColumn(1).getMinWidth());
    t.setColumnWidth(2, 50);
    t.setColumnWidth(-1, 50);
    // 75 is TableColumn's default width, so column 0 was not touched.
    assertEquals(75, t.getTable().getColumnModel().getColumn(0).getPreferredWidth());
  }
}
