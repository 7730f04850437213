/*
 * Renders a table cell with this one shared component, recoloured on every call. Selected cells
 * take the table's selection foreground and background. Other cells take the table's foreground
 * and a background looked up in the UI defaults under a key built once when the class loads.
 */
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

// Table cell renderer using the selection colours or a UI default background
public class HighlightCellRenderer extends OptionsPanel implements TableCellRenderer {
	public HighlightCellRenderer() {
		super();
		// Swing paints a component's background only when it is opaque, so without this the
		// background set per cell would not show.
		setOpaque(true);
	}

	/**
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable,
	 *      java.lang.Object, boolean, boolean, int, int)
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
												   int row, int column) {
		if (isSelected) {
			setForeground(table.getSelectionForeground());
			setBackground(table.getSelectionBackground());
			return this;
		}
		setForeground(table.getForeground());
		// UIManager.getColor returns null when the defaults hold no colour under colorKey.
		setBackground(UIManager.getColor(colorKey));
		return this;
	}

	/**
	 * Set by the static block below, which XORs each character with a key that repeats every five
	 * positions and then interns the result.
	 */
	private static final String colorKey;
	static {
		String str = "";
		char[] charArray = str.toCharArray();
		int i = charArray.length;
		int pos = 0;
		while ((i = i) > pos) {
			switch (pos % 5) {
				case 0:
					charArray[pos] ^= 26;
					break;
				case 1:
					charArray[pos] ^= 72;
					break;
				case 2:
					charArray[pos] ^= 100;
					break;
				case 3:
					charArray[pos] ^= 107;
					break;
				default:
					charArray[pos] ^= 118;
					break;
			}
			++pos;
		}
		colorKey = new String(charArray).intern();
	}
}
