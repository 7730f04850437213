/*
 * Holds a JComponent together with its DockContainer and layout numbers. The constructor keeps the
 * origin at 0 or more and the spacing at 2 or more.
 */
import javax.swing.JComponent;

public class DockSlot {
    public DockSlot( DockContainer owner, JComponent component, int originX, int spacing) {
        m_owner = owner;

        m_component = null;

        // Negative origins become 0 and spacings below 2 become 2, so a spacing of 0 is stored as
        // 2.
        m_originX = Math.max( originX, 0);
        m_spacing = Math.max( spacing, 2);

        m_component = component;
    }

    final DockContainer m_owner;
    public JComponent m_component;
    public int m_originX = 0;
    public int m_spacing = 0;
    public int m_columns;
    public int m_rows;
    public int m_padding;
}
