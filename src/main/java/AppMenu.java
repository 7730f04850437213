import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * Menu added to a menu bar, with its action handling.
 */
public class AppMenu implements ActionListener
{
	/** Menu added to the menu bar */
	protected JMenu menu=new JMenu(strings[12]);

	/** Menu items */
	protected JMenuItem rangeItem, twoKeyIndexItem, clearItem, keyIndexItem, refreshItem;

	private static final String[] strings;
	static
	{
		strings=new String[14];

		// Decode the string table
		for(int n=0;n<strings.length;n++)
		{
			char[] cs="".toCharArray();
			for(int i=0;i<cs.length;i++)
			{
				int k;
				switch (i%5)
				{
					case 0: k=18; break;
					case 1: k=48; break;
					case 2: k=31; break;
					case 3: k=26; break;
					default: k=19; break;
				}
				cs[i]^=k;
			}
			strings[n]=new String(cs).intern();
		}
	}

	/**
	 * Adds the menu and its items to the menu bar.
	 *
	 * @param mb menu bar to add the menu to
	 */
	public AppMenu(JMenuBar mb)
	{
		try
		{
			mb.add(menu);

			if (!Flags3.debugMode)
			{
				if (AppContext.getInstance().isExtendedMode())
				{
					{twoKeyIndexItem =addMenuItem(menu,strings[13]);}
					{clearItem=addMenuItem(menu,strings[ 9]);}
					menu.addSeparator();
					{rangeItem=addMenuItem(menu,strings[ 1]);}
					menu.addSeparator();
				}

				{keyIndexItem =addMenuItem(menu,strings[10]);}
				{refreshItem=addMenuItem(menu,strings[11]);}
			}
		}
		catch (Exception x)
		{
			ErrorLog.log(x);
		}
	}

	/**
	 * Convenience method for creating menu items.
	 *
	 * @param m parent menu
	 * @param name menu item name
	 */
	protected JMenuItem addMenuItem(JMenu m, String name)
	{
		try
		{
			JMenuItem i=new JMenuItem(name);
			m.add(i);
			i.addActionListener(this);
			return i;
		}
		catch (Exception x)
		{
			ErrorLog.log(x);
			return null;
		}
	}

	/**
	 * Invoked when a menu item is selected by the user.
	 *
	 * @param e ActionEvent object
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		boolean debug=Flags3.debugMode;

		try
		{
			ActivityMonitor.getInstance().recordActivity();

			if (!debug&&(e.getSource()==rangeItem))
			{
				Dialog2 d=new Dialog2(null,strings[1],strings[7],
					strings[ 2],strings[ 4],strings[ 0]);
				d.showWithMessage(strings[ 6]);

				if (d.confirmed)
				{
					RangeSettings config=new RangeSettings();

					config.firstValue=d.getValue(0,2000.0,200.0,12000.0);

					config.secondValue=d.getValue(1,100.0,25.0,2000.0);

					config.thirdValue=d.getValue(2,0.0,0.0,50000.0);

					config.fourthValue=d.getValue(3,20000.0,0.0,50000.0);

					AppContext.getInstance().applySettings(config);
				}
			}

			else if (!debug&&(e.getSource()==clearItem))
			{
				AppContext.getInstance().clearAll();
			}

			else if (!debug&&(e.getSource()==refreshItem))
			{
				AppContext.getInstance().refresh();
			}

			else if (!debug&&(e.getSource()==keyIndexItem))
			{
				ExternalIndexSorter extSort=new ExternalIndexSorter(strings[ 5],null);
				AppContext.getInstance().setSorter(extSort);
				AppContext.getInstance().runSorter();
			}

			// With the flag set, only the range item reaches this action
			else if (e.getSource()==(debug?rangeItem:twoKeyIndexItem))
			{
				ExternalIndexSorter extSort2=new ExternalIndexSorter(strings[ 3],strings[ 8]);
				AppContext.getInstance().setSorter(extSort2);
				AppContext.getInstance().runSorter();
			}
		}
		catch (Exception x)
		{
			ErrorLog.log(x);
		}
	}
}
