import java.awt.FlowLayout;
import java.awt.event.MouseListener;
import java.lang.ref.WeakReference;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Panel that holds label and close button for a tab on a JTabbedPane.
 */
public class TabHeader extends JPanel
{
	/** The JTabbedPane this is a tab for */
	protected WeakReference<JTabbedPane> tabPane;

	private static final MouseListener mouseListener;

	private static final String message;
	static
	{
		char[] cs="".toCharArray();
		for(int i=0;i<cs.length;i++)
		{
			int k;
			switch (i%5)
			{
				case 0: k=80; break;
				case 1: k=98; break;
				case 2: k=90; break;
				case 3: k=8; break;
				default: k=51; break;
			}
			cs[i]^=k;
		}
		message=new String(cs).intern();
	}

	// Shared mouse listener for tab headers
	static
	{
		mouseListener=new HoverBorderListener();
	}

	/**
	 * Constructor for the TabHeader class
	 *
	 * @param pane associated tabbed pane
	 */
	public TabHeader(JTabbedPane pane)
	{
		super(new FlowLayout(FlowLayout.LEFT,0,0));

		try
		{
			if (GuiFlags.mode==0)
			{
				if (pane==null)
					throw new NullPointerException(message);

				tabPane = new WeakReference<JTabbedPane>(pane);

				setOpaque(false);
			}

			JLabel tabLabel= new TabTitleLabel(this,pane);

			add(tabLabel);

			// Space out the tab elements by 5 pixels
			tabLabel.setBorder(BorderFactory.createEmptyBorder(0,0,0,5));

			add(new TabCloseButton(this));

			setBorder(BorderFactory.createEmptyBorder(2,0,0,0));
		}
		catch (Exception x)
		{
			ErrorLog.log(x);
		}
	}

	/**
	 * Get the shared mouse listener for tab headers.
	 * @return value of mouseListener
	 */
	static MouseListener getMouseListener() { return mouseListener; }
}
