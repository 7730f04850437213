/*
 * Groups five input controls made for a Host owner: an action button, three Flags fields and a
 * text field. The button and first field take their labels from the decoded string table, and
 * callers can show or hide all five as one unit.
 */
import javax.swing.JButton;
import javax.swing.JTextField;

public class ControlPanel
{
	public JButton actionButton;
	public Flags labelField;
	public Flags valueField;
	public JTextField textField;
	public Flags extraField;
	final Host owner;
	private static final String[] strings;

	// Strings are stored XOR-masked and decoded once at class load.
	static
	{
		String[] encoded = { "", "" };

		strings = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++)
		{
			char[] chars = encoded[n].toCharArray();

			for (int i = 0; i < chars.length; i++)
			{
				int mask;

				switch (i % 5)
				{
				case 0:
					mask = 64;
					break;
				case 1:
					mask = 88;
					break;
				case 2:
					mask = 105;
					break;
				case 3:
					mask = 108;
					break;
				default:
					mask = 19;
					break;
				}
				chars[i] = (char) (chars[i] ^ mask);
			}
			strings[n] = new String(chars).intern();
		}
	}

	protected ControlPanel(Host owner)
	{
		this.owner = owner;
		// The button takes the second decoded string and the label field the first; the other two
		// Flags fields use their no-argument constructor.
		this.actionButton = new JButton(strings[1]);
		this.labelField = new Flags(strings[0]);
		this.valueField = new Flags();
		this.textField = new JTextField("");
		this.extraField = new Flags();
	}
	/**
	 * Gives every control the same visibility value, so the group is never left partly shown.
	 */
	public void setControlsVisible(boolean value)
	{
		this.actionButton.setVisible(value);
		this.labelField.setVisible(value);
		this.valueField.setVisible(value);
		this.textField.setVisible(value);
		this.extraField.setVisible(value);
	}
}
