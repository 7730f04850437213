/*
 * Wraps a given component in a resizable, closable, maximizable and iconifiable 800 by 700
 * internal frame, and keeps the component so it can be retrieved later.
 */
import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;

public class ContentFrame extends JInternalFrame {

    private static final String layoutConstraint = "";

    protected JComponent content;

    public ContentFrame(JComponent component, String title) {
        super(title, true, true, true, true);
        // A failure here is logged, and the frame still exists, possibly empty.
        try {
            content = component;
            setSize(800, 700);
            getContentPane().setLayout(new BorderLayout());
            getContentPane().add(content, layoutConstraint);
        } catch (Exception e) { ErrorLog.log(e); }
    }

    public JComponent getContent() {
        return content;
    }
}
