/**
 * Records presses of one chosen mouse button. On a matching event it copies the pixel position,
 * the same position converted to model space through the event's view, and the modifier keys into
 * public fields. It then notifies listeners, which can read those fields. Events from other
 * buttons are ignored, and so are non-press actions while Operation.globalFlag is clear.
 */
public class MouseButtonClickHandler extends Operation {

	public int button = 1;
	public int mouseX;
	public int mouseY;
	public double modelX;
	public double modelY;
	public boolean shiftDown;
	public boolean ctrlDown;
	public boolean altDown;

	public MouseButtonClickHandler(int button) {
		this.button = button;
	}

	@Override
	public void apply(InputEvent event) {
		try {
			if (!Operation.globalFlag) {
				if (event.action != MouseAction.MousePressed) {
					return;
				}
			}

			// Only for one mouse button
			if (event.mouseEvent.getButton() != button) {
				return;
			}

			mouseX = event.x;
			mouseY = event.y;
			modelX = event.view.toModelX(mouseX);
			modelY = event.view.toModelY(mouseY);
			shiftDown = event.shiftDown;
			ctrlDown = event.controlDown;
			altDown = event.altDown;
			notifyListeners(this, null);
		} catch (Exception e) {
			ErrorLog.report(e);
		}
	}

	@Override
	public void applyTo(ChartRenderer renderer) {
	}

	@Override
	public void reset() {
	}
}
