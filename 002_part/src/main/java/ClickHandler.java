import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClickHandler extends MouseAdapter {
	final ChartPanel owner;

	ClickHandler(ChartPanel owner) {
		this.owner = owner;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		ChartPanel.handleClick(owner, e);
	}	
}
