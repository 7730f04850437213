import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class ExtrasMenu implements ActionListener {

    private static final String[] labels = {"º<=3279\u0010Æ±<è<Ho\u0015P +SS[+",
                                            "5²î,nÀ(èJõo\u001FO9Æ+xY#eI\u0019c",
                                            "",
                                            "A¶g4\u001ERù*'K@a¶²Qº<G¤7·õ\u0007",
                                            "¨&ÖÉ9[Ê6û¢ÁÞR?\u001C¶Ær873Q$",
                                            "ÀqI#\u0011Z%×òúÉ=\u0012´§ô\u001Aï§þÇA¤éÿþt|",
                                            "¨&ÖÉ8o\u000E¸GòÆ/°¨®.\\\u0008¶â\u0006Oç¤Ô0\u00064{\u0012",
                                            "áy;\u001Aa^-þÅ?Â¨4Çò%*ÁB\u0019ÃÐ>x¯Ë\u0011",
                                            "\u001EHú³\u0019\u0012B¾\n¼ÛÿN74»",
                                            "",
                                            "",
                                            "",
                                            ""
                                           };

    protected JMenu menu = new JMenu(labels[0]);
    protected JMenuItem helpItem;
    protected JMenuItem addItem;
    protected JMenuItem moduleItem;

    public ExtrasMenu(JMenuBar menuBar) {
        try {
            menuBar.add(menu);
            moduleItem = createItem(menu, labels[1]);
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

            if (event.getSource() == moduleItem) {

                navigator.open(ChartModule.class.getName(), labels[6], labels[6], true);

            } else if (event.getSource() == addItem) {
                askNewEntry();
            } else if (event.getSource() == helpItem) {
                showHelp();
            }
        } catch (Exception e) { ErrorLog.log(e); }
    }

    protected void askNewEntry() {
        try {

            String reply = JOptionPane.showInputDialog(null, labels[11], labels[8], JOptionPane.PLAIN_MESSAGE);
            if (reply == null) return;
            if (reply.length() < 1) return;

            reply = TimeFormat.format(reply, false);
            if (reply.length() < 1) return;

            AppContext core = AppContext.getInstance();

            SettingsDocument settings;
            String path = core.getDataDirectory() + "" + reply;

            if (FileUtils.exists(path)) {
                JOptionPane.showMessageDialog(null, labels[7], labels[7], JOptionPane.ERROR_MESSAGE);
                return;
            }

            settings = new SettingsDocument();
            settings.properties.set(labels[10], false);
            settings.properties.set(labels[12], false);
            settings.properties.set(labels[9], reply);

            core.addDocument(settings);

        } catch (Exception e) { ErrorLog.log(e); }
    }

    protected void showHelp() {
        try {

            String message = labels[2] + labels[5] + labels[4];

            JOptionPane popup = new JOptionPane();
            popup.setMessage(message);
            popup.setMessageType(JOptionPane.INFORMATION_MESSAGE);
            JDialog dialog = popup.createDialog(null, labels[3]);
            dialog.setVisible(true);

        } catch (Exception e) { ErrorLog.log(e); }
    }
}
