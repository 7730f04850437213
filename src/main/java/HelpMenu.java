/*
 * Adds a help menu to a given menu bar and reacts when its items are picked. The item held in
 * firstItem runs an external command on a help file in the application data directory. The item
 * held in secondItem asks the application navigator to open a ChartCanvas view. Failures in each
 * step are logged and not thrown.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class HelpMenu implements ActionListener
{
	protected JMenu menu;
	protected JMenuItem firstItem;
	protected JMenuItem secondItem;
	protected boolean menuEnabled;
	private static final String[] strings;

	// Strings are stored XOR-masked and decoded once at class load.
	static
	{
		String[] encoded = { "", "", "", "" };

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
					mask = 47;
					break;
				case 1:
					mask = 58;
					break;
				case 2:
					mask = 20;
					break;
				case 3:
					mask = 49;
					break;
				default:
					mask = 50;
					break;
				}
				chars[i] = (char) (chars[i] ^ mask);
			}
			strings[n] = new String(chars).intern();
		}
	}

	/**
	 * The instance initializer sets menuEnabled to true before this body runs, so the check sees
	 * that value; only secondItem is built here.
	 */
	public HelpMenu(JMenuBar target)
	{
		try
		{
			this.menu = new JMenu(strings[2]);
			target.add(this.menu);
			if (!this.menuEnabled)
				this.menu.setEnabled(false);
			this.secondItem = this.createItem(this.menu, strings[3]);
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}
	/**
	 * Registers this object as the item's listener, so actionPerformed receives its clicks; if
	 * creation fails it logs the error and returns null.
	 */
	protected JMenuItem createItem(JMenu menu, String label)
	{
		try
		{
			JMenuItem item = new JMenuItem(label);

			menu.add(item);
			item.addActionListener(this);

			return item;
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
			return null;
		}
	}
	/**
	 * Builds the file path under the data directory and formats it into a command, then runs the
	 * command only when FileUtils.isCommand accepts it.
	 */
	protected void openHelp()
	{
		try
		{
			String path = FileUtils.combinePath(AppContext2.getInstance().getDataDirectory(), strings[1]);
			String command = FileUtils.formatCommand(strings[0], path, true);

			if (!FileUtils.isCommand(command))
				return;
			Runtime.getRuntime().exec(command);
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}
	@Override
	public void actionPerformed(ActionEvent event)
	{
		try
		{
			Navigator navigator = AppContext2.getInstance().getNavigator();

			// Matches the event source by identity against the stored items; an event from any
			// other source does nothing.
			if (event.getSource() == this.firstItem)
				this.openHelp();
			else if (event.getSource() == this.secondItem)
				navigator.open(ChartCanvas.class.getName(),
						strings[2],
						strings[2], true);
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}
	{
		this.menuEnabled = true;
	}
}
