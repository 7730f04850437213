import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

public class DocumentCellRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index,
                                                  boolean isSelected, boolean cellHasFocus) {
        boolean val = AppFlags3.flag;
        JLabel listCellRendererComponent = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        Object object = value;
        if (val || object instanceof Document2) {
            listCellRendererComponent.setText(((Document2) object).toString());
            if (val) {
                listCellRendererComponent.setText("");
            }
            return listCellRendererComponent;
        }
        listCellRendererComponent.setText("");
        return listCellRendererComponent;
    }

}
