/*
 * Panel with no margin and a raised bevel border that shows the controller's columnField and
 * parameter on row 0, and on row 1 two buttons without text that call computeFirst and
 * computeSecond.
 */
import javax.swing.JButton;

public class ControllerPanel extends FormPanel
{
	final Controller controller;

	public ControllerPanel(Controller inController)
	{
		super(0, null);

		this.controller = inController;
		JButton first = new JButton(), second = new JButton();
		first.addActionListener(e -> controller.computeFirst());
		second.addActionListener(e -> controller.computeSecond());
		this.addRow(0, controller.columnField, controller.parameter);
		this.addRow(1, first, second);
	}
}
