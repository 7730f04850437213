/*
 * Shows a modal settings dialog that loads the enable flag, the snap options and the rotation and
 * tilt angles from the AppContext singleton, next to a bordered preview canvas of the freshly
 * reset document, and writes the edited values back when OK is pressed. The constructor builds the
 * layout, fills the fields, starts a one-second timer and then blocks in setVisible(true) until
 * the dialog closes, after which it stops the timer. actionPerformed handles both the OK button
 * and the timer ticks. Angles are shown in degrees and stored in radians. Titles, labels and
 * BorderLayout positions come from a string table decoded in the static initializer.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.Timer;

public class SettingsDialog extends JDialog implements ActionListener {

    //{{{ Variables
    protected PreviewPanel canvas;
    /**
     * Field initializers read the static strings table, which the static block has filled before
     * any instance exists.
     */
    protected JCheckBox snapCheck = new JCheckBox(strings[9]);
    protected JTextField xField = new JTextField("");
    protected JTextField yField = new JTextField(strings[2]);

    protected JCheckBox rotateCheck = new JCheckBox(strings[11]);
    protected JTextField rotateField = new JTextField(strings[7]);
    protected JTextField tiltField = new JTextField(strings[13]);

    protected JCheckBox enableCheck = new JCheckBox(strings[8]);

    protected JButton okButton;

    /**
     * The dialog itself is the listener, so each tick arrives in actionPerformed with the timer as
     * its source.
     */
    protected Timer timer = new Timer(1000, this);
    //}}}

    //{{{ Constructor
    //##########################################################################
    public SettingsDialog() {
        
        try {

            AppContext appContext = AppContext.getInstance();

            BoxPanel boxPanel = new BoxPanel(Orientation.Vertical, 5, null);
            getContentPane().setLayout(new BorderLayout());

            //{{{ INteractive model

            Document3 doc = AppContext.getInstance().getDocument();
            // The shared document is reset before the preview is built on it; select(0) then runs
            // on that same document.
            doc.reset();

            canvas = new PreviewPanel(doc);

            doc.select(0);

            //}}}
            //{{{ Enable

            enableCheck.setSelected(appContext.isEnabled());
            boxPanel.addComponent(enableCheck, 0);

            //}}}
            //{{{ Snapping
            
            BasePanel snapPanel = boxPanel.addGroup(0, strings[10], 0);
            snapPanel.addRow(0, new JLabel(""), snapCheck);
            snapPanel.addRow(1, new JLabel(strings[14]), xField);
            snapPanel.addRow(2, new JLabel(strings[4]), yField);

            snapCheck.setSelected(appContext.isSnap());

            xField.setText(Double.toString(appContext.getSnapX()));
            yField.setText(Double.toString(appContext.getSnapY()));

            //}}}
            //{{{ Axis
            
            BasePanel axisPanel = boxPanel.addGroup(0, strings[6], 0);
            axisPanel.addRow(0, new JLabel(""), rotateCheck);
            axisPanel.addRow(1, new JLabel(strings[3]), rotateField);
            axisPanel.addRow(2, new JLabel(strings[15]), tiltField);

            rotateCheck.setSelected(appContext.isRotate());
            // Stored angles are radians, so a stored value of Math.PI / 2 is shown as 90.0.
            rotateField.setText(Double.toString(180.0 * appContext.getRotateAngle() / Math.PI));
            tiltField.setText(Double.toString(180.0 * appContext.getTiltAngle() / Math.PI));
            
            boxPanel.addComponent(canvas, 10);
            canvas.setBorder(BorderFactory.createLineBorder(Color.black));

            //}}}

            getContentPane().add(boxPanel, strings[12]);

            //{{{ Buttons

            BoxPanel buttonsPanel = new BoxPanel(Orientation.Horizontal, 3, null);

            buttonsPanel.addGap(10);
            okButton = buttonsPanel.addButton(strings[1], this, 0);
            buttonsPanel.addGap(10);

            getContentPane().add(buttonsPanel, strings[5]);

            //}}}

            setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
            setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            
            // pack() comes first so that getSize() returns the laid-out size, to which 190 by 500
            // pixels are then added.
            pack();
            setSize(getSize().width + 190, getSize().height + 500);
            setTitle(strings[0]);
            setLocationRelativeTo(null);

            // Started before setVisible because, for a modal dialog, setVisible(true) does not
            // return until the dialog is closed.
            timer.start();
            
            setVisible(true);
            timer.stop(); // the modal dialog has been closed
            requestFocus();

        } catch (Exception e) {
            // An exception before setVisible leaves the dialog unshown, with the log entry as the
            // only trace.
            ErrorLog.log(e);
        }
    }
    //##########################################################################
    //}}}

    //{{{ actionPerformed
    //##########################################################################
    @Override
    public void actionPerformed(ActionEvent e) {
        
        try {

            AppContext appContext = AppContext.getInstance();

            // While Guard.state is nonzero, an OK press matches neither branch, so nothing is
            // stored and the dialog stays open.
            if (Guard.state == 0 && e.getSource() == okButton) {

                appContext.setEnabled(enableCheck.isSelected());
                // refresh runs before the snap and angle values below are written.
                appContext.refresh();

                appContext.setSnap(snapCheck.isSelected());

                double x = SwingUtils.clampDoubleField(xField, 0.0, 0.0, 30000.0);
                // The y arguments depend on x, so x is read first; with x = 200.0 the second and
                // third arguments are both 300.0, and the upper limit stays 30000.0.
                double y = SwingUtils.clampDoubleField(yField, x + 100.0, x + 100.0, 30000.0);

                appContext.setSnapX(x);
                appContext.setSnapY(y);

                double rotate = SwingUtils.clampDoubleField(rotateField, 0.0, -360.0, 360.0);
                double tilt = SwingUtils.clampDoubleField(tiltField, 45.0, 2.0, 90.0);

                // Converted back to radians for storage: 90 degrees becomes Math.PI / 2, about
                // 1.5708.
                rotate = Math.PI * rotate / 180.0;
                tilt = Math.PI * tilt / 180.0;

                appContext.setRotate(rotateCheck.isSelected());

                appContext.setRotateAngle(rotate);
                appContext.setTiltAngle(tilt);
                
                // Disposing returns control to the constructor's setVisible call, which then stops
                // the timer.
                dispose();
    
            } else if (e.getSource() == timer) {

                
            }

        } catch (Exception e0) {
            ErrorLog.log(e0);
        }
    }
    //##########################################################################
    //}}}

    //{{{ Class initialization
    //##########################################################################
    public static boolean branchFlag;
    private static final String[] strings;

    static {
        String[] strs = {
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            ""
        };

        // All sixteen entries are decoded once, at class load; field initializers and the
        // constructor index them by position.
        String[] result = new String[strs.length];
        for (int n = 0; n < strs.length; ++n) {
            result[n] = decode(strs[n]);
        }
        strings = result;
    }

    // Strings are stored XOR-masked with a repeating five-value key.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int n = 0; n < chars.length; ++n) {
            int mask;
            switch (n % 5) {
                case 0:
                    mask = 87;
                    break;
                case 1:
                    mask = 80;
                    break;
                case 2:
                    mask = 93;
                    break;
                case 3:
                    mask = 84;
                    break;
                default:
                    mask = 25;
                    break;
            }
            // XOR with the same mask restores the character, so masking and unmasking use one
            // routine.
            chars[n] = (char) (chars[n] ^ mask);
        }
        return new String(chars).intern();
    }
    //##########################################################################
    //}}}
}

// EOF
