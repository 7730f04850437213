import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;

public class CellEditor extends DefaultCellEditor {
	protected OptionsPanel renderer;
	private String text;
	private boolean editing;
	private Object value;

	public CellEditor(JCheckBox cb) {
		super(cb);
		 {
			this.renderer = new OptionsPanel();
		}
		renderer.setOpaque(true);
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object val,
			boolean isSelected, int row, int col) {
		boolean bp = AppFlags3.flag;
		if (!bp) {
			if (isSelected) {
				renderer.setForeground(table.getSelectionForeground());
				renderer.setBackground(table.getSelectionBackground());
				if (bp) {
					renderer.setForeground(table.getForeground());
					renderer.setBackground(table.getBackground());
				}
			} else {
				renderer.setForeground(table.getForeground());
				renderer.setBackground(table.getBackground());
			}
		} else {
			renderer.setBackground(table.getBackground());
		}
		text = (!bp && val == null) ? "" : val.toString();
		editing = true;
		value = val;
		return renderer;
	}

	@Override
	public Object getCellEditorValue() {
		if (editing) {

		}
		editing = false;
		return new String(text);
	}

	@Override
	public boolean stopCellEditing() {
		editing = false;

		return super.stopCellEditing();
	}

	@Override
	protected void fireEditingStopped() {
		super.fireEditingStopped();
	}
}
