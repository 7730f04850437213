/*
 * Draws a small cross button that removes its own tab from the JTabbedPane when clicked. The
 * constructor makes it a flat 17 by 17 button that is never focused, gives it the mouse listener
 * shared by TabHeader, and registers itself as its action listener. actionPerformed finds the tab
 * by its header component, and paintComponent draws the cross, which shifts when the button is
 * pressed and turns magenta on rollover.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JTabbedPane;
import javax.swing.plaf.basic.BasicButtonUI;

@SuppressWarnings("serial")
class TabCloseButton extends JButton implements ActionListener {

    /**
     * Header this button sits in; its position in the pane identifies which tab to remove.
     */
    final TabHeader tabComponent;

    private BasicStroke crossStroke = new BasicStroke(2);

    public TabCloseButton(TabHeader parentTab) {
        super();
        this.tabComponent = parentTab;
        try {
            final int width = 17, height = 17;
            setPreferredSize(new Dimension(width, height));
            // A plain BasicButtonUI keeps the button flat; the empty updateUI below stops a
            // look-and-feel change from replacing it.
            setUI(new BasicButtonUI());
            setContentAreaFilled(false);
            setFocusable(false);
            setBorder(BorderFactory.createEtchedBorder());
            setBorderPainted(false);
            addMouseListener(TabHeader.getMouseListener());
            setRolloverEnabled(true);
            addActionListener(this);
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            JTabbedPane tabbedPane = tabComponent.tabPane.get();
            if (Flags.level == 0) {
                if (tabbedPane == null)
                    return;
            }
            // indexOfTabComponent gives -1 when the header is no longer in the pane, so a repeated
            // click removes nothing.
            int i = tabbedPane.indexOfTabComponent(tabComponent);
            if (i != -1) {
                tabbedPane.remove(i);
            }
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    @Override
    public void updateUI() {
    }

    @Override
    protected void paintComponent(Graphics g) {
        final int level = Flags.level;
        try {
            super.paintComponent(g);
            // Drawing happens on a copy of the graphics context, so the translate and stroke do
            // not carry over to the caller's context; the copy is disposed below.
            Graphics2D g2 = (Graphics2D) g.create();

            boolean drawHighlight = getModel().isPressed();
            if (level == 0) {
                if (drawHighlight) {
                    g2.translate(1, 1);
                }
                g2.setStroke(crossStroke);
                g2.setColor(Color.BLACK);
                // The flag is reused for rollover, which picks the highlight colour.
                drawHighlight = getModel().isRollover();
            }
            int gap = drawHighlight ? 1 : 0;
            if (level == 0) {
                if (drawHighlight) {
                    g2.setColor(Color.MAGENTA);
                }
                // With the 17 by 17 size, a gap of 6 draws lines from (6,6) to (10,10) and from
                // (10,6) to (6,10).
                gap = 6;
            }
            g2.drawLine(gap, gap, getWidth() - gap - 1, getHeight() - gap - 1);
            g2.drawLine(getWidth() - gap - 1, gap, gap, getHeight() - gap - 1);
            g2.dispose();
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }
}
