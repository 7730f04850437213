/*
 * A scroll pane wrapping its own JTable with grid lines and both scroll bars always shown.
 * Auto-resize is off, so column widths set through setColumnWidth hold, and wide tables scroll
 * sideways.
 */
import java.awt.Color;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class ScrollTable extends JScrollPane
{
  protected JTable table;
  public JTable getTable()
  {
    return this.table;
  }
  
  public ScrollTable()
  {
    this.table = new JTable();
    try {
      this.table.setGridColor(Color.LIGHT_GRAY);
      this.table.setShowGrid(true);
      this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      setVerticalScrollBarPolicy(VERTICAL_SCROLLBAR_ALWAYS);
      setHorizontalScrollBarPolicy(HORIZONTAL_SCROLLBAR_ALWAYS);
      setViewportView(this.table);
    } catch (Exception e) {
      ErrorLog.log(e);
    }
  }
  
  /**
   * Sets both preferred and minimum width, so the user cannot drag the column narrower than width;
   * an index at or past the column count returns without change.
   */
  public void setColumnWidth(int column, int width) {
    try {
      TableColumnModel model = this.table.getColumnModel();
      if (Flags.mode == 0) {
        if (column < 0) {
          return;
        }
      }
      if (column >= model.getColumnCount()) {
        return;
      }
      TableColumn tableColumn = model.getColumn(column);
      tableColumn.setPreferredWidth(width);
      tableColumn.setMinWidth(width);
    } catch (Exception e) {
      ErrorLog.log(e);
    }
  }
}
