/*
 * Builds a panel whose single vertical BoxPanel holds three check boxes. The BoxPanel is added
 * under a BorderLayout constraint taken from the decoded string table. The static block fills that
 * table at class initialization, before any constructor can read it. Any construction error is
 * logged rather than thrown.
 */
import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class OptionsPanel extends JPanel implements ItemListener {
    BoxPanel toolbar;
    JCheckBox optionOne;
    JCheckBox optionTwo;
    JCheckBox optionThree;

    public OptionsPanel() {
        try {
            this.setLayout(new BorderLayout());

            toolbar = new BoxPanel(Orientation.Vertical, 3, null);
            add(toolbar, strings[1]);

            optionOne = toolbar.addCheckBox(strings[0], 5, null);
            optionTwo = toolbar.addCheckBox("", 5, null);
            optionThree = toolbar.addCheckBox("", 5, null);
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    @Override
    public void itemStateChanged(ItemEvent e) {

    }


    private static final String[] strings;

    static {
        String[] encoded = { "", "" };
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            // Each entry is decoded once when the class loads, so the constructor reads ready
            // values in the same order as the encoded array.
            strings[i] = decode(encoded[i]);
        }
    }

    // XOR with a repeating five-value key
    private static String decode(String value) {
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key depends only on the position modulo 5, so characters 0, 5 and 10 share one
            // key. Applying the same XOR twice restores the input.
            switch (i % 5) {
                case 0:
                    key = 111;
                    break;
                case 1:
                    key = 106;
                    break;
                case 2:
                    key = 32;
                    break;
                case 3:
                    key = 99;
                    break;
                default:
                    key = 63;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // intern returns the pooled instance of the decoded text.
        return new String(chars).intern();
    }
}
