/*
 * A check-box menu item labelled with an internal frame's title that keeps that frame and the
 * FrameMenu that built it, so the menu can map a chosen item back to its frame.
 */
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JInternalFrame;

class InternalFrameMenuItem extends JCheckBoxMenuItem {
	private JInternalFrame frame;
	final FrameMenu owner;

	public InternalFrameMenuItem(FrameMenu owner, JInternalFrame jInternalFrame) {
		super(jInternalFrame.getTitle());
		this.owner = owner;
		this.frame = jInternalFrame;
		if (Flags2.flowFlag) {
			AppContext.toggleFlag = !AppContext.toggleFlag;
		}
	}

	public JInternalFrame getFrame() {
		return this.frame;
	}

	// static accessor used by the owning menu
	static JInternalFrame frameOf(InternalFrameMenuItem internalFrameMenuItem) {
		return internalFrameMenuItem.frame;
	}

}
