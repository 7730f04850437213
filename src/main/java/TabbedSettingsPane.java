/*
 * Shows an input tab and an output tab in a tabbed pane, both built from the same FrameState and
 * ColumnSet objects created here. The tab titles come from the decoded string table.
 */
import javax.swing.JTabbedPane;

public class TabbedSettingsPane extends JTabbedPane
{
	protected FrameState settings;
	protected ColumnSet shared;
	protected InputTab firstTab;
	protected OutputTab secondTab;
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
					mask = 71;
					break;
				case 1:
					mask = 34;
					break;
				case 2:
					mask = 100;
					break;
				case 3:
					mask = 35;
					break;
				default:
					mask = 21;
					break;
				}
				chars[i] = (char) (chars[i] ^ mask);
			}
			strings[n] = new String(chars).intern();
		}
	}

	public TabbedSettingsPane()
	{
		try
		{
			this.settings = new FrameState();
			this.shared = new ColumnSet();
			// Both tabs receive the same two objects. If a constructor throws here, the error is
			// logged and the tabs not yet added stay missing.
			this.firstTab = new InputTab(this.settings, this.shared);
			this.secondTab = new OutputTab(this.settings, this.shared);

			this.addTab(strings[0], this.firstTab);
			this.addTab(strings[1], this.secondTab);
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}
}
