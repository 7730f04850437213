import javax.swing.JCheckBox;
import javax.swing.JLabel;

public class OptionsPanel3 extends BoxPanel {

    private static final String[] labels = {"µ\u0007\u0004Þ|\u001Eì|",
                                            "[3ß\u0018P)¡{°6TL÷°",
                                            "È¥vh\u000EF\u001C\r\u0019ªÑ¿]=F·",
                                            "",
                                            "+©\u0002\t\\ÜôÿOµ&bò®U³K.\"\"·",
                                            "Ì½§¼UPÁ(\n~\u001A\u0016pWÁW\rÁ*Á\u0006§ý<*\u0010|µ\u0007\u0004Þeò\u0004",
                                            "Ì½§¼UPÁ(\n~\u001A\u0016pWÁW\rÁ*Á\u0006§ý<*\u0010|×ù:'f"};

    protected JLabel statusLabel = new JLabel(labels[0]);

    protected JCheckBox firstBox = new JCheckBox(labels[2]);
    protected JCheckBox secondBox = new JCheckBox(labels[1]);
    protected JCheckBox thirdBox = new JCheckBox(labels[4]);

    public OptionsPanel3() {
        super(Orientation.Vertical, 0, labels[3]);

        try {
            addComponent(firstBox, 0);
            addComponent(secondBox, 0);
            addComponent(thirdBox, 0);

            updateState();
        } catch (Exception e) { ErrorLog.log(e); }
    }

    public boolean isThirdBoxSelected() {
        return thirdBox.isSelected();
    }

    public boolean isSecondBoxSelected() {
        return secondBox.isSelected();
    }

    public boolean isFirstBoxSelected() {
        return firstBox.isSelected();
    }

    public void updateState() {
        try {
            AppContext core = AppContext.getInstance();
            PluginManager pm = core.getPluginManager();

            boolean available = pm.isAvailable();

            firstBox.setEnabled(available);
            secondBox.setEnabled(available);

            thirdBox.setEnabled(available);
            if (available) {
                statusLabel.setText(labels[5]);
            } else {
                statusLabel.setText(labels[6]);
            }
        } catch (Exception e) { ErrorLog.log(e); }
    }
}
