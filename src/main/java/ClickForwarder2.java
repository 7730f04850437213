import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A MouseListener that forwards click events to a target ChartPanel.
 */
class ClickForwarder2 extends MouseAdapter {
    final ChartPanel target;

    ClickForwarder2(ChartPanel target) {
        this.target = target;
    }
    @Override
    public void mouseClicked(MouseEvent e) {
        ChartPanel.handleClick(target,e);
    }
}
