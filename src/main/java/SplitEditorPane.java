/*
 * Builds a horizontal split pane with a tab container on the left and an editor column on the
 * right. The constructor creates a Grid2 editor in interactive mode, takes its document to build a
 * ViewPanel2 as the only tab, and places a blue label above the editor in a vertical box. A resize
 * weight of 1.0 gives all extra width to the left side. Titles come from a three-entry decoded
 * string table.
 */
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

public class SplitEditorPane extends JSplitPane {

    //{{{ Variables
    protected JTabbedPane tabs = new JTabbedPane();

    protected Grid2 editor;
    protected Host host;
    protected Document3 model; 

    public static int count = 0;
    //}}}

    //{{{ Constructor
    public SplitEditorPane(Host host) {

        super(JSplitPane.HORIZONTAL_SPLIT);

        try {

            this.host = host;

            editor = new Grid2(strings[1], Mode.Interactive);
            // The view tab is built on this document, which is obtained from the editor rather
            // than created separately.
            model = editor.getDocument();

            tabs.addTab(strings[0], new ViewPanel2(host, model));

            BoxPanel controlsPanel = new BoxPanel(Orientation.Vertical, 3, null);

            JLabel editorLabel = controlsPanel.addLabel(strings[2], 0, 0);
            editorLabel.setForeground(Color.blue);
            
            controlsPanel.addComponent(editor, 10);
            setRightComponent(controlsPanel);
            setLeftComponent(tabs);

            setResizeWeight(1.0);

        } catch (Exception e) {
            // A failure partway leaves the pane with whatever components were already set.
            ErrorLog.log(e);
        }
    }
    //}}}

        //{{{ Class initialization
    //##########################################################################
    private static final String[] strings;

    static {
        String[] strs = {
            "",
            "",
            ""
        };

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
                    mask = 23;
                    break;
                case 1:
                    mask = 110;
                    break;
                case 2:
                    mask = 120;
                    break;
                case 3:
                    mask = 13;
                    break;
                default:
                    mask = 66;
                    break;
            }
            // XOR with the same mask restores the character; position 5 wraps back to the case-0
            // mask.
            chars[n] = (char) (chars[n] ^ mask);
        }
        return new String(chars).intern();
    }
    //##########################################################################
    //}}}
    
}

// EOF
