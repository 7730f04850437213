import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MouseClickForwarder extends MouseAdapter {

    final ChartPanel owner;

    MouseClickForwarder(final ChartPanel owner) {
        this.owner = owner;
    }

    /**
     * Invoked when a mouse button is clicked (pressed and released) on a component.
     * <P>
     * The mouse event is forwarded to the owner chart panel.
     *
     * @param e  information about the event.
     */
    @Override
    public void mouseClicked(final MouseEvent e) {
        ChartPanel.handleClick(owner, e);
    }

}
