/*
 * Mouse listener that hands each click to ChartPanel.handleClick, together with the panel given at
 * construction.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClickForwarder extends MouseAdapter {
    final ChartPanel owner;

    ClickForwarder(ChartPanel owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        ChartPanel.handleClick(owner, e);
    }
}
