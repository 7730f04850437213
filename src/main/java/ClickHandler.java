/*
 * Mouse listener that passes every click, with the panel it was built for, to
 * SetupPanel.dispatchSaveAndClose.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClickHandler extends MouseAdapter
{
	final SetupPanel	owner;

	ClickHandler(SetupPanel inOwner)
	{
		owner = inOwner;
	}

	@Override
	public void mouseClicked(MouseEvent event)
	{
		SetupPanel.dispatchSaveAndClose(this.owner, event);
	}
}
