/*
 * Relays any action event to the cell editor as a call to fireEditingStopped, which ends the
 * current edit.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditingStopListener implements ActionListener {
    final CheckBoxCellEditor editor;

    EditingStopListener(CheckBoxCellEditor editor) {
        this.editor = editor;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        editor.fireEditingStopped();
    }
}
