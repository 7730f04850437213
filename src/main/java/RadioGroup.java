import java.util.ArrayList;

import javax.swing.JRadioButton;

/**
 * <p>
 * Description: A named group of radio buttons. The buttons are added by an outside class calling
 * addButton.
 * </p>
 */
public class RadioGroup
{
	/**
	 * Variables.
	 */
	public String					groupName;

	final ButtonOwner		owner;

	public int							groupIndex;

	public ArrayList<JRadioButton>	buttons;

	public RadioGroup (ButtonOwner owner, String name, int groupIndex)
	{
		this.owner = owner;
		buttons = new ArrayList<JRadioButton> ();
		this.groupName = name;
		this.groupIndex = groupIndex;
	}

	/**
	 * Adds a button to this group; null is ignored.
	 * 
	 * @param button
	 *            The radio button to add to this group.
	 */
/*@formatter:off*/
public void addButton (JRadioButton button)
/*@formatter:on*/
	{
		if (button != null)
		{
			buttons.add (button);
		}

	}
}
