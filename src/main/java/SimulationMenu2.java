/*
 * Builds a simulation submenu under a given parent menu and turns each click on it into a batch of
 * tasks that are queued in the shared context's listener registry and then run. Every item is made
 * by createItem, so every click reaches actionPerformed, which checks the model's entry count,
 * clears the registry, adds one calibration task per index and then, depending on the item, asks
 * for settings in a dialog and adds further tasks. Open, new and reset act directly and queue
 * nothing. Labels and attribute keys come from the table filled by the static initializer, which
 * runs before any instance field such as menu reads it.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class SimulationMenu2 implements ActionListener
{
	/**
	 * Initialised per instance from the static table, so it needs the class's static initializer
	 * to have completed first.
	 */
	protected JMenu menu =
		new JMenu(strings[0x16]);
	protected JMenuItem openItem;
	protected JMenuItem startItem;
	protected JMenuItem stopItem;
	protected JMenuItem configItem;
	protected JMenuItem resetItem;
	protected JMenuItem unusedItem;
	protected JMenuItem addEntryItem;
	protected JMenuItem editItem;
	protected JMenuItem deleteItem;
	protected JMenuItem newItem;
	/**
	 * Replaced on each start or stop click; only the latest dialog is kept.
	 */
	protected Options firstOptions;
	/**
	 * Shared by the delete and edit items and replaced on each of their clicks.
	 */
	protected Options secondOptions;
	/**
	 * Created on the first config click and reused on later ones.
	 */
	protected Dialog2 dialog;

	public SimulationMenu2(JMenu parentMenu)
	{
		// If one item fails, the items after it are not built and their fields stay null; a null
		// field never equals an event source, so its branch is simply never taken.
		try
		{
			parentMenu.add(menu);
			openItem = createItem(menu, strings[0x11]);
			menu.addSeparator();
			addEntryItem = createItem(menu, strings[0x15]);
			editItem = createItem(menu, strings[0x17]);
			deleteItem = createItem(menu, strings[0x18]);
			newItem = createItem(menu, strings[0x13]);
			menu.addSeparator();
			startItem = createItem(menu, strings[0x19]);
			stopItem = createItem(menu, strings[0x1A]);
			menu.addSeparator();
			configItem = createItem(menu, strings[0x12]);
			resetItem = createItem(menu, strings[0x14]);
			menu.addSeparator();
		}
		catch (Exception exception)
		{
			ErrorLog.log(exception);
		}
	}

	protected JMenuItem createItem(JMenu parentMenu, String itemText)
	{
		try
		{
			JMenuItem menuItem = new JMenuItem(itemText);
			parentMenu.add(menuItem);
			menuItem.addActionListener(this);
			return menuItem;
		}
		catch (Exception exception)
		{
			ErrorLog.log(exception);
			// Returning null lets the constructor continue, leaving that item's field null.
			return null;
		}
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent)
	{
		// Read before any work, so when the flag is set every click is ignored.
		boolean flowFlag = AppConfig.flowFlag;
		try
		{
			AppContext context = AppContext.getInstance();
			try
			{
				if (flowFlag)
				{
					return;
				}
				// Open is handled before the count check, so it works even when the model is
				// empty.
				if (actionEvent.getSource() == openItem)
				{
					Runner.getInstance().open();
					return;
				}
				AppContext2.getInstance().refresh();
				// Indices 1 to count are used for every per-index task below.
				int count = AppContext.getDefault().getModel().getCount();
				// An empty model stops all remaining items with an error dialog.
				if (count < 1)
				{
					JOptionPane.showMessageDialog(null, strings[0x4],
							strings[0x9], JOptionPane.ERROR_MESSAGE);
					return;
				}

				if (actionEvent.getSource() == newItem)
				{
					new InputDialog();
					return;
				}
				Params.prepare();
				ListenerRegistry listenerRegistry = context.getRegistry();
				// Clearing here drops anything left from an earlier click, including tasks queued
				// before a cancelled dialog.
				listenerRegistry.clearItems();
				boolean itemsAdded = false;
				// Reset returns after the registry is cleared, so it leaves both the context and
				// the registry empty.
				if (resetItem == actionEvent.getSource()) {
					context.clearAll();
					return;
				}
				if (actionEvent.getSource() == addEntryItem)
				{
					// Every index gets a task regardless of the filter; for a count of 3, tasks
					// for indices 1, 2 and 3 are added.
					for (int i = 1; i <= count; ++i)
					{
						CalibrationTask calibrationTask = new CalibrationTask();
						calibrationTask.attributes.set(strings[0x5], i);
						calibrationTask.attributes.set(strings[0x3], strings[0xc]);
						listenerRegistry.addItem(calibrationTask);
					}
				}
				else
				{
					// only options that are not filtered out get a calibration task
					for (int i = 1; i <= count; ++i)
					{
						// This loop runs for start, stop, config, delete and edit, so each of them
						// begins with calibration tasks for the unfiltered indices.
						String optionName = Options2.getOptionName(i);
						if (context.getFilter().isFiltered(optionName))
						{
							continue;
						}
						CalibrationTask calibrationTask = new CalibrationTask();
						calibrationTask.attributes.set(strings[0x5], i);
						calibrationTask.attributes.set(strings[0x3], strings[0xc]);
						listenerRegistry.addItem(calibrationTask);
					}
				}

				if (actionEvent.getSource() == configItem)
				{
					if (dialog == null) {
						dialog = new Dialog2(null, strings[0x0], strings[0x2], strings[0x10]);
						dialog.setText(0x00, strings[0x0F]);
						dialog.setText(0x01, strings[0x0D]);
					}

					dialog.showWithMessage(strings[0x07]);
					// Cancelling returns with the calibration tasks already queued but not run.
					if (!dialog.confirmed)
					{
						return;
					}

					double firstValue = dialog.getValue(0x00, 12.0, 0.0, 100.0);
					double secondValue = dialog.getValue(0x01, 600.0, 100.0, 100000.0);

					// One curve record per index, all carrying the same two values from the
					// dialog; a count of 3 with confirmed values adds three records.
					int i = 1;
					while (i <= count)
					{
						CurveRecord curveRecord = new CurveRecord();
						curveRecord.attributes.set(strings[0x0b], firstValue);
						curveRecord.attributes.set(strings[0xa], secondValue);
						curveRecord.attributes.set(strings[0x5], i);
						curveRecord.attributes.set(strings[0x03], strings[0xc]);
						curveRecord.attributes.set(strings[0x6], 12);
						curveRecord.attributes.set(strings[0x8], false);
						listenerRegistry.addItem(curveRecord);
						++i;
					}

					// Marks that a dialog-configured task was queued, which later appends the
					// route optimizer.
					itemsAdded = true;
				}

				boolean startSelected = actionEvent.getSource() == startItem;
				boolean stopSelected = actionEvent.getSource() == stopItem;

				if (startSelected || stopSelected) {
					this.firstOptions = new Options(true, false, false);
					this.firstOptions.showDialog();
					if (!this.firstOptions.accepted) {
						return;
					}

					boolean firstChecked = this.firstOptions.isFirstChecked();
					boolean secondChecked = this.firstOptions.isSecondChecked();
					boolean thirdChecked = this.firstOptions.isThirdChecked();
					double number = this.firstOptions.getNumber();
					Config config = new Config();
					config.attributes.set(strings[0x3], strings[0xc]);
					config.attributes.set(strings[0x6], 12);
					config.attributes.set(strings[0x8], false);
					// True only for the stop item.
					config.attributes.set(strings[0x0e], stopSelected);
					config.attributes.set(strings[0x1], firstChecked);
					config.secondChecked = secondChecked;
					config.thirdChecked = thirdChecked;
					config.number = number;
					listenerRegistry.addItem(config);

					itemsAdded = true;
				}
				// Delete and edit both open a second-options dialog built with the same arguments,
				// but queue different task types.
				if (actionEvent.getSource() == deleteItem)
				{
					this.secondOptions = new Options(false, true, false);
					this.secondOptions.showDialog();
					if (!this.secondOptions.accepted) {
						return;
					}
					Trainer nodeRemover = new Trainer();
					nodeRemover.attributes.set(strings[0x3], strings[0xc]);
					listenerRegistry.addItem(nodeRemover);
					// The budget comes from the accepted dialog.
					nodeRemover.enabled3 = false;
					nodeRemover.budget = this.secondOptions.getBudget();
					itemsAdded = true;
				}

				if (actionEvent.getSource() == editItem)
				{
					this.secondOptions = new Options(false, true, false);
					this.secondOptions.showDialog();
					if (!this.secondOptions.accepted) {
						return;
					}
					TrainingTask trainingTask = new TrainingTask();
					trainingTask.attributes.set(strings[0x3], strings[0xc]);
					// The step size is narrowed to float to fit the task's field.
					trainingTask.stepSize = (float)this.secondOptions.getStepSize();
					trainingTask.autoRetry = false;
					trainingTask.budget = this.secondOptions.getBudget();
					listenerRegistry.addItem(trainingTask);
					itemsAdded = true;
				}
				// Added last, after all other tasks, and only for config, start, stop, delete or
				// edit; add entry never sets the flag, so it runs calibration tasks alone.
				if (itemsAdded) {
					listenerRegistry.addItem(new RouteOptimizer());
				}
				// For a count of 3 with index 2 filtered, start gives calibration tasks for 1 and
				// 3, one Config and one route optimizer, so four items are run.
				int itemCount = listenerRegistry.getCount();

				// With nothing queued, for example when every index is filtered and no dialog task
				// was added, nothing is run.
				if (itemCount < 1) {
					return;
				}
				context.runItems();

			}
			catch (Exception exceptionInChain)
			{
				// Passed to the outer handler so that every failure ends up in the error log.
				throw exceptionInChain;
			}
		}
		catch (Exception exception)
		{
			ErrorLog.log(exception);
		}
	}

	/**
	 * Label and attribute-key table, indexed by the hexadecimal constants used throughout the
	 * class.
	 */
	private static final String[] strings;

	static {
		// Twenty-seven slots, indexed 0 to 26.
		String[] decoded = new String[27];
		String[] target = decoded;
		int index = 0;
		String encoded = "";
		// Starting at -1 matches no case, so the first pass takes the fall-through path below the
		// switch.
		int state = -1;
		decode : do {
			int currentState = state;
			char[] chars = encoded.toCharArray();
			// each character is XORed with a repeating five-value key
			for (int position = 0; position < chars.length; position++) {
				int key;
				switch (position % 5) {
					case 0:
						key = 89;
						break;
					case 1:
						key = 56;
						break;
					case 2:
						key = 47;
						break;
					case 3:
						key = 116;
						break;
					default:
						key = 1;
						break;
				}
				chars[position] = (char) (chars[position] ^ key);
			}
			// Interning makes equal decoded values share one instance.
			String value = new String(chars).intern();
			String[] current = target;

			// Each numbered state stores the decoded value at the current index, moves to the next
			// index and the next state, and decodes again.
			switch (currentState) {
				case 0: {
					current[index] = value;
					target = decoded;
					index = 2;
					encoded = "";
					state = 1;
					continue decode;
				}
				case 1: {
					current[index] = value;
					target = decoded;
					index = 3;
					encoded = "";
					state = 2;
					continue decode;
				}
				case 2: {
					current[index] = value;
					target = decoded;
					index = 4;
					encoded = "";
					state = 3;
					continue decode;
				}
				case 3: {
					current[index] = value;
					target = decoded;
					index = 5;
					encoded = "";
					state = 4;
					continue decode;
				}
				case 4: {
					current[index] = value;
					target = decoded;
					index = 6;
					encoded = "";
					state = 5;
					continue decode;
				}
				case 5: {
					current[index] = value;
					target = decoded;
					index = 7;
					encoded = "";
					state = 6;
					continue decode;
				}
				case 6: {
					current[index] = value;
					target = decoded;
					index = 8;
					encoded = "";
					state = 7;
					continue decode;
				}
				case 7: {
					current[index] = value;
					target = decoded;
					index = 9;
					encoded = "";
					state = 8;
					continue decode;
				}
				case 8: {
					current[index] = value;
					target = decoded;
					index = 10;
					encoded = "";
					state = 9;
					continue decode;
				}
				case 9: {
					current[index] = value;
					target = decoded;
					index = 11;
					encoded = "";
					state = 10;
					continue decode;
				}
				case 10: {
					current[index] = value;
					target = decoded;
					index = 12;
					encoded = "";
					state = 11;
					continue decode;
				}
				case 11: {
					current[index] = value;
					target = decoded;
					index = 13;
					encoded = "";
					state = 12;
					continue decode;
				}
				case 12: {
					current[index] = value;
					target = decoded;
					index = 14;
					encoded = "";
					state = 13;
					continue decode;
				}
				case 13: {
					current[index] = value;
					target = decoded;
					index = 15;
					encoded = "";
					state = 14;
					continue decode;
				}
				case 14: {
					current[index] = value;
					target = decoded;
					index = 16;
					encoded = "";
					state = 15;
					continue decode;
				}
				case 15: {
					current[index] = value;
					target = decoded;
					index = 17;
					encoded = "";
					state = 16;
					continue decode;
				}
				case 16: {
					current[index] = value;
					target = decoded;
					index = 18;
					encoded = "";
					state = 17;
					continue decode;
				}
				case 17: {
					current[index] = value;
					target = decoded;
					index = 19;
					encoded = "";
					state = 18;
					continue decode;
				}
				case 18: {
					current[index] = value;
					target = decoded;
					index = 20;
					encoded = "";
					state = 19;
					continue decode;
				}
				case 19: {
					current[index] = value;
					target = decoded;
					index = 21;
					encoded = "";
					state = 20;
					continue decode;
				}
				case 20: {
					current[index] = value;
					target = decoded;
					index = 22;
					encoded = "";
					state = 21;
					continue decode;
				}
				case 21: {
					current[index] = value;
					target = decoded;
					index = 23;
					encoded = "";
					state = 22;
					continue decode;
				}
				case 22: {
					current[index] = value;
					target = decoded;
					index = 24;
					encoded = "";
					state = 23;
					continue decode;
				}
				case 23: {
					current[index] = value;
					target = decoded;
					index = 25;
					encoded = "";
					state = 24;
					continue decode;
				}
				case 24: {
					current[index] = value;
					target = decoded;
					index = 26;
					encoded = "";
					state = 25;
					continue decode;
				}
				// The last state stores slot 26 and leaves the loop.
				case 25: {
					current[index] = value;
					break decode;
				}
			}
			// Reached only on the first pass with state -1: stores slot 0, then hands over to
			// state 0 for slot 1.
			current[index] = value;
			target = decoded;
			index = 1;
			encoded = "";
			state = 0;
		} while (true);
		// Published only after all 27 slots are written.
		strings = decoded;
	}
}
