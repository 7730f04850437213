/*
 * A Swing table cell editor that shows one shared OptionsPanel as the editing component and
 * reports the cell's text as the edited value. getTableCellEditorComponent must run before
 * getCellEditorValue, because it colors the panel, captures the text and raises the editing flag;
 * getCellEditorValue and stopCellEditing clear that flag again.
 */
import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;

public class CellEditor extends DefaultCellEditor {
	protected OptionsPanel optionsPanel;
	private String text;
	private boolean editing;
	private Object value;

	public CellEditor(JCheckBox checkBox) {
		super(checkBox);
		 {
			this.optionsPanel = new OptionsPanel();
		}
		optionsPanel.setOpaque(true);
	}

	/**
	 * Colors the panel with the table's selection colors when the cell is selected and with its
	 * normal colors otherwise, then captures the value's text (a null value gives empty text) and
	 * returns the same panel instance for every cell.
	 */
	@Override
	public Component getTableCellEditorComponent(JTable table, Object val,
			boolean isSelected, int row, int col) {
		boolean bp = AppFlags3.flag;
		if (!bp) {
			if (isSelected) {
				optionsPanel.setForeground(table.getSelectionForeground());
				optionsPanel.setBackground(table.getSelectionBackground());
				if (bp) {
					optionsPanel.setForeground(table.getForeground());
					optionsPanel.setBackground(table.getBackground());
				}
			} else {
				optionsPanel.setForeground(table.getForeground());
				optionsPanel.setBackground(table.getBackground());
			}
		} else {
			optionsPanel.setBackground(table.getBackground());
		}
		text = (!bp && val == null) ? "" : val.toString();
		editing = true;
		value = val;
		return optionsPanel;
	}

	/**
	 * Returns a new String built from the text captured when editing started, so the caller never
	 * holds the editor's own field.
	 */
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
