/*
 * Checks that the panel lists each column of the main table as a row of name and type, in two
 * columns whose preferred widths are 400 and 800.
 */
import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class ColumnTablePanelTest
{
  @Test
  void showsTheMainTablesColumnsInTwoColumns()
  {
    DataTable main = AppContext.getInstance().getMainTable();
    main.addColumn("F2depth", ColumnType.Float);
    JTable t = new ColumnTablePanel().getTable();
    assertEquals(2, t.getColumnCount());
    assertEquals(400, t.getColumnModel().getColumn(0).getPreferredWidth());
    assertEquals(800, t.getColumnModel().getColumn(1).getPreferredWidth());
    // addColumn appends, so F2depth is the last row and the row count matches the main table's
    // column count.
    int last = t.getRowCount() - 1;
    assertEquals(main.getColumnCount(), t.getRowCount());
    assertEquals("F2depth", t.getValueAt(last, 0));
    assertEquals(ColumnType.Float, t.getValueAt(last, 1));
  }
}
