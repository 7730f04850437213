/*
 * Renders a table cell as an opaque button whose text is the cell value's string form. With
 * FileRecord.flag clear, a selected cell takes the table's selection colours, while an unselected
 * cell takes the table foreground and a look-and-feel background looked up under colorKey.
 */
import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

public class ButtonTableCellRenderer extends JButton implements TableCellRenderer {

	// UIManager key of the background color
	private static final String colorKey;

	static {
		// colorKey is built by XORing each character with one of five keys chosen by its position
		// modulo 5, then interning the result.
		char[] chars = "".toCharArray();
		int len = chars.length;
		for (int position = 0; len > position; position++) {
			int key = 0;
			switch (position % 5) {
			case 0: {
				key = 54;
				break;
			}
			case 1: {
				key = 51;
				break;
			}
			case 2: {
				key = 56;
				break;
			}
			case 3: {
				key = 67;
				break;
			}
			default: {
				key = 33;
			}
			}
			chars[position] = (char)(chars[position] ^ key);
		}
		colorKey = new String(chars).intern();
	}

	public ButtonTableCellRenderer() {
		// Opaque so that the background set for each cell is actually painted.
		setOpaque(true);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		boolean flag = FileRecord.flag;
		if (!flag) {
			// Transfer the color of the cell.
			if (isSelected) {
				setForeground(table.getSelectionForeground());
				setBackground(table.getSelectionBackground());
				if (flag) {
					setForeground(table.getForeground());
					setBackground(UIManager.getColor(colorKey));
				}
			} else {
				setForeground(table.getForeground());
				setBackground(UIManager.getColor(colorKey));
			}
		} else {
			setBackground(UIManager.getColor(colorKey));
		}
		String s;
		if (!flag) {
			// A null value is shown as empty text instead of failing in toString.
			s = (value == null) ? "" : value.toString();
		} else {
			s = value.toString();
		}
		setText(s);
		return this;
	}
}
