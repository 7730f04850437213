/*
 * Mouse listener that hands every click to SetupPanel.dispatchOpenHelpFile, together with the
 * panel it was created for.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClickHandler2 extends MouseAdapter {
	final SetupPanel owner;

	ClickHandler2(SetupPanel owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void mouseClicked(MouseEvent event) {
		SetupPanel.dispatchOpenHelpFile(owner, event);
	}
}
