/*
 * Builds a vertical settings panel with two radio choices, each followed by its parameter panels.
 * A ButtonOwner store is bound to the radio group and to the panels so it can load and reset their
 * values. A click on either radio, or a change in any parameter panel, is forwarded as one change
 * notification from this panel. writeOutput sorts a SampleSet by the names and values typed into
 * the shot and receiver panels, and applyFilter and setOutputMode pass a schema or a mode on to
 * all three panels.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

public class SettingsPanel3 extends BoxPanel implements ActionListener,
		ConfigStore
{
	protected ButtonOwner store = new ButtonOwner();
	protected OptionSet options = new OptionSet();
	protected ChangeNotifier dispatcher = new ChangeNotifier();
	protected JRadioButton shotRadio;
	protected JRadioButton fileRadio;
	protected ButtonGroup radioGroup;
	protected ParameterPanel shotPanel;
	protected ParameterPanel receiverPanel;
	protected ParameterPanel outputPanel;
	/**
	 * Holds the last mode given to setOutputMode and starts as DebugFlags.Shot.
	 */
	protected DebugFlags output = DebugFlags.Shot;
	private static final String[] strings;

	// Strings are stored XOR-masked and decoded once at class load.
	static
	{
		String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "" };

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
					mask = 85;
					break;
				case 1:
					mask = 14;
					break;
				case 2:
					mask = 85;
					break;
				case 3:
					mask = 66;
					break;
				default:
					mask = 89;
					break;
				}
				chars[i] = (char) (chars[i] ^ mask);
			}
			strings[n] = new String(chars).intern();
		}
	}

	public OptionSet getOptions() { return options; }
	public ChangeNotifier getDispatcher() { return dispatcher; }

	public SettingsPanel3()
	{
		super(Orientation.Vertical, 4, null);

		try
		{
			this.radioGroup = new ButtonGroup();

			this.shotRadio = new JRadioButton(strings[7]);
			this.fileRadio = new JRadioButton(strings[4]);
			this.shotRadio.addActionListener(this);
			this.fileRadio.addActionListener(this);
			this.radioGroup.add(shotRadio);
			this.radioGroup.add(fileRadio);
			// Selecting shotRadio here makes it the first choice; the ButtonGroup keeps only one
			// of the two radios selected.
			this.shotRadio.setSelected(true);

			this.outputPanel = new ParameterPanel(3, strings[15]);
			this.shotPanel = new ParameterPanel(3, strings[14]);
			// The shot and receiver panels both get defaults for DebugFlags.Shot and
			// DebugFlags.Receiver, and differ only in the value string each one uses.
			this.shotPanel.setDefault(DebugFlags.Shot, strings[6], strings[2]);
			this.shotPanel.setDefault(DebugFlags.Receiver, strings[8], strings[2]);

			this.receiverPanel = new ParameterPanel(3, strings[9]);
			this.receiverPanel.setDefault(DebugFlags.Shot, strings[6], strings[1]);
			this.receiverPanel.setDefault(DebugFlags.Receiver, strings[8], strings[1]);

			// Listening to all three panels lets onChange forward edits from any of them.
			this.shotPanel.getNotifier().addListener(this);
			this.receiverPanel.getNotifier().addListener(this);
			this.outputPanel.getNotifier().addListener(this);

			// Components are added top to bottom: the shot radio and its two panels, a gap, then
			// the file radio and the output panel, then two trailing gaps.
			this.addComponent(this.shotRadio, 0);
			this.addComponent(this.shotPanel, 0);
			this.addComponent(this.receiverPanel, 0);
			this.addGap(15);
			this.addComponent(this.fileRadio, 0);
			this.addComponent(this.outputPanel, 0);
			this.addGap(15);
			this.addGap(12);

			Alignment.apply(this, -2, null, true);

			// The radio group and both radios share one key with index 0, and each panel is bound
			// under its own key with its default name and value, so load and reset cover the whole
			// form.
			this.store.bindGroup(strings[5], 0);
			this.store.bindRadio(strings[5], this.shotRadio);
			this.store.bindRadio(strings[5], this.fileRadio);

			this.store.bindPanel(strings[12], this.outputPanel, strings[10],
					strings[11]);
			this.store.bindPanel(strings[3], this.shotPanel, strings[6],
					strings[2]);
			this.store.bindPanel(strings[13], this.receiverPanel,
					strings[6], strings[1]);
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}
	public void setOutputPaths(String name, String value)
	{
		try
		{
			this.outputPanel.set(name, value);
			// Filling the output panel also moves the selection to fileRadio, which makes the new
			// paths the active choice.
			this.fileRadio.setSelected(true);
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}
	public String getOutputName()
	{
		return this.outputPanel.getNameText();
	}
	public String getOutputPath()
	{
		return this.outputPanel.getValueText();
	}
	public boolean isShotSelected()	{ return this.shotRadio.isSelected(); }
	public void writeOutput(SampleSet samples)
	{
		try
		{
			// A null sample set is ignored.
			if (samples == null)
				return;

			// The shot panel's value text is compared with three decoded strings, ignoring case. A
			// value that matches strings[1] sorts by four keys: shot name, shot value, receiver
			// name and receiver value. Any other value sorts by the shot name and shot value only.
			String type = this.shotPanel.getValueText();
			boolean isType = type.equalsIgnoreCase(strings[2]);

			if (!isType)
			{
				isType = type.equalsIgnoreCase(strings[1]);

				if (!isType)
					isType = type.equalsIgnoreCase(strings[0]);
			}
			if (isType)
				samples.sortBy(0, this.shotPanel.getNameText(),
						this.shotPanel.getValueText(),
						this.receiverPanel.getNameText(),
						this.receiverPanel.getValueText());
			else
				samples.sortBy(0,
						this.shotPanel.getNameText(),
						this.shotPanel.getValueText());
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}
	public void applyFilter(Schema schema)
	{
		try
		{
			this.shotPanel.check(schema);
			this.receiverPanel.check(schema);
			this.outputPanel.check(schema);
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}
	public void loadParams(Attributes input)
	{
		try
		{
			// Only the section of the input named by strings[16] is passed to the store.
			this.store.load(input.section(strings[16]));
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}
	public void reset()
	{
		try
		{
			this.store.reset();
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}
	public void setOutputMode(DebugFlags mode)
	{
		try
		{
			// The mode is stored first, then passed to each panel in turn. If one call throws, the
			// panels after it keep their old mode and the error is logged.
			this.output = mode;
			this.shotPanel.setMode(mode);
			this.receiverPanel.setMode(mode);
			this.outputPanel.setMode(mode);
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
			// The event details are dropped: listeners get this panel as the source and null data,
			// as in onChange.
			this.dispatcher.notifyListeners(this, null);
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}
	public void onChange(Object source, Object data)
	{
		try
		{
			this.dispatcher.notifyListeners(this, null);
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}
}
