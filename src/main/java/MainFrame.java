/*
 * Builds and shows the top-level window. main schedules construction on the Swing event thread.
 * The constructor registers the frame with the AppContext singleton, places an ExitTarget in a
 * BorderLayout content pane, then sets size, position, title and close behaviour. Title and layout
 * constraint come from a two-slot table decoded once when the class loads.
 */
import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

public class MainFrame extends JFrame {

    protected ExitTarget content;
    private static final String[] strings;


    public MainFrame() {
        try {
            // Registration comes first, so the context already holds this frame while ExitTarget
            // is being constructed.
            AppContext.getInstance().setMainFrame(this);
            this.content = new ExitTarget();
            this.getContentPane().setLayout(new BorderLayout());
            // The BorderLayout constraint is slot 1 of the decoded table; the static block has
            // finished before any constructor runs.
            this.getContentPane().add(this.content, strings[1]);

            this.setSize(1100, 950);
            // Centering with a null parent uses the current size, so it must follow setSize(1100,
            // 950).
            this.setLocationRelativeTo(null);
            this.setTitle(strings[0]);
            this.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        } catch (Exception ex) {
            // On failure the frame may be only partly set up, yet main still makes it visible.
            ErrorLog.log(ex);
        }
    }

    public static void main(String[] args) {
        // invokeLater keeps all Swing construction on the event dispatch thread.
        javax.swing.SwingUtilities.invokeLater(() -> new MainFrame().setVisible(true));
    }

    // Decodes the string table.
    static {
        String[] decoded = new String[2];
        String[] target = decoded;
        int index = 0;
        String source = "";
        int state = -1;
        // The first pass (state -1) stores slot 0 and moves to slot 1 with state 0; the second
        // pass stores slot 1, publishes the array and breaks. Chars are XORed with 110, 4, 86,
        // 123, 45 chosen by k % 5.
        while (true) {
            int current = state;
            char[] chars = source.toCharArray();
            int length = chars.length;
            for (int k = 0; length > k; ++k) {
                char[] charArray = chars;
                int n = k;
                charArray[n] = (char)(charArray[n] ^ (switch (k % 5) {
                    case 0 -> 110;
                    case 1 -> 4;
                    case 2 -> 86;
                    case 3 -> 123;
                    default -> 45;
                }));
            }
            String value = new String(chars).intern();
            switch (current) {
                case 0: {
                    target[index] = value;
                    strings = decoded;
                    break;
                }
                default: {
                    target[index] = value;
                    target = decoded;
                    index = 1;
                    source = "";
                    state = 0;
                    continue;
                }
            }
            break;
        }
    }
}
