/*
 * Builds a tab page that holds a single editable table over an `ElementTableModel` created from
 * the parent. Column 1 is edited with a combo box listing every `Level`, and the column identified
 * by `strings` uses a button renderer with a check-box editor. The table sits in a scroll pane.
 * The listener and `TabPage` methods do nothing: `getConfig` returns null and `isInputValid`
 * returns true, so applying or resetting this page has no effect.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableColumn;

public class ColumnEditorPanel extends BoxPanel implements ItemListener, ActionListener, TabPage, DocumentListener {

    AppFlags3 owner;
    private JList<Document2> list;
    JTable table;
    ElementTableModel tableModel;

    ArrayList<ColumnEntry> rows = new ArrayList<>();

    // XOR-decodes an embedded string
    private static String R(String R) {
    	// Each character is XORed with the key character at position i mod 5, so running the
    	// result through again gives back the input; the result is interned.
    	char[] j = R.toCharArray();
		for (int i=0;i<j.length;i++)
			j[i]^="^t)?\u001B".charAt(i % 5);
		return new String(j).intern();
    }
    /**
     * Decoded once when the class is initialized; every instance uses it as the identifier of the
     * check-box column.
     */
    private static final String strings=R("");


    public ColumnEditorPanel(AppFlags3 parent) {

        super(Orientation.Vertical, 3, null);
        try {
            owner=parent;


            list = new JList<>(parent);

            tableModel = new ElementTableModel(parent);
            table = new JTable(tableModel);
            // Looks up by position in the column model, which is the view order, not the model
            // index.
            TableColumn column = table.getColumnModel().getColumn(1);
            JComboBox<Level> levelCombo = new JComboBox<>();
            // The combo lists the levels in their declaration order.
            for (int i=0;i<Level.values().length;i++) {
                levelCombo.addItem(Level.values()[i]);
            }
            // On commit, the `DefaultCellEditor` hands the selected `Level` back to the table
            // model through `setValueAt`.
            column.setCellEditor(new DefaultCellEditor(levelCombo));
            // `JTable.getColumn` throws `IllegalArgumentException` when no column has this
            // identifier; the catch then logs it, and the scroll pane is never added.
            table.getColumn(strings).setCellRenderer(new ButtonTableCellRenderer());
            table.getColumn(strings).setCellEditor(new CheckBoxCellEditor(new JCheckBox()));

            addComponent(new JScrollPane(table), 10);
        } catch (Exception e) {
            ErrorLog.log(e);
        }

    }


    @Override
    public void itemStateChanged(ItemEvent e) {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
    }

    @Override
    public void refresh() {
    }

    @Override
    public ChangeNotifier getConfig() {
        // Callers get no change notifier from this page.
        return null;
    }

    @Override
    public boolean isInputValid() {
        return true;
    }

    @Override
    public void apply() {
    }

    @Override
    public void reset() {
    }
}
