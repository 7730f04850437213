/*
 * List cell renderer that takes the label DefaultListCellRenderer prepares, keeping its selection
 * and focus styling, and replaces only the text, using Document2.toString() or an empty string.
 */
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

public class DocumentCellRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index,
                                                  boolean isSelected, boolean cellHasFocus) {
        boolean val = AppFlags3.flag;
        JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        // Values that are not Document2 get empty text; when AppFlags3.flag is set, the text is
        // set and then cleared as well.
        if (val || value instanceof Document2) {
            label.setText(((Document2) value).toString());
            if (val) {
                label.setText("");
            }
            return label;
        }
        label.setText("");
        return label;
    }

}
