public class ControllerPanel extends FormPanel
{
	final Controller controller;

	public ControllerPanel(Controller inController)
	{
		super(0, null);

		this.controller = inController;
	}
}
