import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class ReportMenu implements ActionListener {

    private static final String[] labels = {"°\u0007ãBØº\u0002è",
                                            "L$àÑ×£1Ïf0ËV*Ð¦\u0019V%"
                                           };

    protected JMenu menu = new JMenu(labels[1]);
    protected JMenuItem item;

    public ReportMenu(JMenuBar menuBar) {
        try {
            menuBar.add(menu);
            item = createItem(menu, labels[0]);
        } catch (Exception e) { ErrorLog.log(e); }
    }

    protected JMenuItem createItem(JMenu menu, String label) {
        try {
            JMenuItem item = new JMenuItem(label);
            menu.add(item);
            item.addActionListener(this);
            return item;
        } catch (Exception e) { ErrorLog.log(e); }
        return null;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        try {
            Navigator navigator = AppContext2.getInstance().getNavigator();

            if ((!ReportModule.opened) && (event.getSource() == item)) {
                navigator.open(ReportModule.class.getName(), labels[1], labels[1], true);
            }
        } catch (Exception e) { ErrorLog.log(e); }
    }
}
