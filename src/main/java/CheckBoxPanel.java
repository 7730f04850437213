/*
 * Builds two checkboxes whose captions come from a string table filled when the class loads, plus
 * an options object whose change notifier forwards to the given store. Both boxes share one
 * ActionListener supplied by the caller, so that listener must tell them apart by event source.
 * The owner pane is kept for later use by code outside this constructor.
 */
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class CheckBoxPanel
{

    private static final String[] lookupStrings;



	/** GUI checkboxes */
	public JCheckBox firstBox, secondBox;

	/** Options */
	public Flags options;

	/** Owner model and GUI */
	final RowEditorPane owner;
	protected PanelModel primaryModel, secondaryModel;



	static
	{
		String[] result = new String[2];
		String[] target = result;
		int index = 0;
		String encoded = "";
		int step = -1;
		while (true) {
			int current = step;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			for (int pos = 0; length > pos; pos++) {
				char ch = chars[pos];
				int key;
				switch (pos % 5) {
					case 0:
						key = 57;
						break;
					case 1:
						key = 6;
						break;
					case 2:
						key = 99;
						break;
					case 3:
						key = 55;
						break;
					default:
						key = 64;
						break;
				}
				chars[pos] = (char) (ch ^ key);
			}
			String decoded = new String(chars).intern();
			switch (current) {
				case 0:
					target[index] = decoded;
					break;
				default:
					target[index] = decoded;
					target = result;
					index = 1;
					encoded = "";
					step = 0;
					continue;
			}
			break;
		}
		lookupStrings = result;
	}
	
	
	public CheckBoxPanel(RowEditorPane parent, ActionListener actionListener, final ConfigStore store) {
		boolean debug = UiFlags.toggle;

		owner = parent;
		// The static block fills lookupStrings before any instance exists and assigns both slot 0
		// and slot 1, so neither caption is null here.
		firstBox = new JCheckBox(lookupStrings[0]);
		secondBox = new JCheckBox(lookupStrings[1]);
		options = new Flags();

		// Both boxes send their events to the same listener object.
		firstBox.addActionListener(actionListener);
		secondBox.addActionListener(actionListener);

		// Apply options
		options.getChangeNotifier().addListener(store);

		// Flip the shared toggle
		if(debug)
			AppContext.toggled = !AppContext.toggled;
	}

}
