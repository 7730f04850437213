/*
 * A horizontal split pane with a node selection panel on the left and a set of tabs on the right.
 * When the selection reports a change through onChange, the pane either brings forward the tab
 * whose title matches the selected name and type or opens a new text or chart tab for it. The key,
 * the title, the description and the tab-title format all come from decodedStrings, which the
 * static initializer fills before any instance exists. The constructor, createLeftPanel and
 * onChange log exceptions to ErrorLog instead of rethrowing them.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

public class TabbedSplitPane extends JSplitPane 
	implements ActionListener, ConfigStore, Listener2, ItemListener, Chartable {

	/**
	 * Created by the field initializer, so it already exists when the constructor installs it as
	 * the right component.
	 */
	protected JTabbedPane tabs = new JTabbedPane(); 
	/**
	 * Assigned in createLeftPanel; onChange reads the chosen name and type from it, so it stays
	 * null if the left panel fails before this assignment.
	 */
	protected NodeSelection selection;
	// Texts
	private static final String[] decodedStrings;

	@Override
	public String getKey() {
		// The key uses slot 1, while the title and the description share slot 0.
		return decodedStrings[1];
	}

	@Override
	public String getTitle() {
		return decodedStrings[0];
	}

	@Override
	public String getDescription() {
		return decodedStrings[0];
	}

	public TabbedSplitPane() {
		super(HORIZONTAL_SPLIT);
		
		try {

			setRightComponent(tabs);
			// Building the left panel also creates selection, which onChange depends on.
			setLeftComponent(createLeftPanel());
			setOneTouchExpandable(true);

			// Registration comes last, so an exception while building either side skips it and the
			// pane receives no events.
			EventBus.getInstance().addListener(this);

		} catch (Exception exc) {
			ErrorLog.log(exc);
		}

	}

	protected JComponent createLeftPanel() {

		BoxPanel panel = null;

		try {

			panel = new BoxPanel(Orientation.Vertical, 0, null);

			selection = new NodeSelection(this);

			panel.addComponent(selection, 10);

		} catch (Exception exc) {
			ErrorLog.log(exc);
			// A null result leaves the split pane without a left component.
			return null;
		}

		return panel;
	}

	public void handleEvent(EventType eventType, Object source, Object data) {

	}
	

	@Override
	public void itemStateChanged(ItemEvent e) {

	}

	public void onChange(Object source, Object data) {

		try {
			
			String title = selection.selectedName;
			String type = selection.selectedType;
			// The formatted title doubles as the identity of a tab, and the loop below matches it
			// case-insensitively.
			String tabTitle = String.format(decodedStrings[2], title, type);
			
			// Maybe the tab is already opened

			for (int i = 0; i < tabs.getTabCount(); i++) {
				if (tabs.getTitleAt(i).equalsIgnoreCase(tabTitle)) {
					tabs.setSelectedIndex(i);
					// Returning here keeps one tab per name and type pair instead of opening
					// duplicates.
					return;
				}
			}
			// Nope, create a new one
			
			if (type.equalsIgnoreCase(Options2.TEXT_TYPE)) {		
				tabs.addTab(tabTitle, new TextTab(title));
				// The tab just added is the last one, so getTabCount() - 1 attaches the custom
				// header to it.
				tabs.setTabComponentAt(tabs.getTabCount() - 1, new TabHeader(tabs));	
			
			}
			
			// A type that matches neither constant opens no tab.
			if (type.equalsIgnoreCase(Options2.CHART_TYPE)) {		
			
				tabs.addTab(tabTitle, new ChartTab(title));
				tabs.setTabComponentAt(tabs.getTabCount() - 1, new TabHeader(tabs));
			}

		} catch (Exception exc) {
			ErrorLog.log(exc);
		}
		
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
	}

	@Override
	public boolean isEditable() {

		return true;
	}

	// Strings
	static
	{
		// One slot for each entry of decodedStrings.
		String[] encryptedStrings = new String[3];
		
		char[] strBuffer;
		int s;
		int value;
		int position;
		int keyLength = 5;
		int cIndex = 0;
		// The position modulo keyLength selects the key character, so the five values repeat along
		// the string.
		char[] keyBuffer = {12, 55, 121, 116, 87};
		String decStr = "";
		
		
		String[] sBuffer = encryptedStrings;
		
		do {
			
			strBuffer = decStr.toCharArray();
			
			s = strBuffer.length;
			position = 0;
			
			while (s > position) {

				value = strBuffer[position];
				// Each character is XORed with its key character, and the result replaces it in
				// place.
				value ^= keyBuffer[position % keyLength];
				strBuffer[position] = (char) value;
				
				position++;
			
			}

			decStr =  new String(strBuffer).intern();;
			
			// cIndex picks the slot for the decoded value; the last branch sets it to -1, so the
			// loop runs exactly three times.
			switch (cIndex) {
			
			case 0:
				sBuffer[0] = decStr;
				sBuffer = encryptedStrings;
				cIndex = 1;
				decStr = "";
				break;
			
			case 1:
				sBuffer[1] = decStr;
				sBuffer = encryptedStrings;
				cIndex = 2;
				decStr = "";
				break;
				
			default:
				sBuffer[2] = decStr;
				sBuffer = encryptedStrings;
				cIndex = -1;
				decStr = "";
				break;
			}
			
		} while (cIndex != -1);
		
		decodedStrings = encryptedStrings;
	}

}
