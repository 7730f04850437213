/*
 * Shows a RecordTable in an 800 by 600 window that opens as soon as it is built; its cells are not
 * editable, the default of AbstractTableModel.
 */
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/** A window that shows the rows of a records' table. */
public class DataViewer extends JFrame {
	public DataViewer(final RecordTable table) {
		super(table.getName());
		// Each model call reads the table directly, with no copy of its rows.
		add(new JScrollPane(new JTable(new AbstractTableModel() {
			public int getRowCount() { return table.getRowCount(); }
			public int getColumnCount() { return table.getColumnCount(); }
			public String getColumnName(int col) { return table.getColumnName(col); }
			public Object getValueAt(int row, int col) { return table.getText(row, col); }
		})));
		setSize(800, 600);
		setVisible(true);
	}
}
