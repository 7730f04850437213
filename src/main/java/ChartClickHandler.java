/*
 * Forwards each mouse click to the static ChartPanel.handleClick, together with the panel this
 * listener was built for.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ChartClickHandler extends MouseAdapter {
	final ChartPanel owner;

	ChartClickHandler(ChartPanel owner) {
		this.owner = owner;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		ChartPanel.handleClick(owner, e);
	}	
}
