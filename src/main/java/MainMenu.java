/*
 * Builds a Swing menu of file, tools and view entries on a given menu bar, and routes clicks on
 * those entries to one handler. Depending on the entry, the handler opens panels, runs tasks,
 * edits state dialogs or rewrites a table column. The constructor adds entries through
 * addMenuItem, which registers this object as the listener for each item, so actionPerformed picks
 * an action by comparing the event source with the stored item fields. Which entries exist depends
 * on DebugFlags.enabled, the context's debug mode and one settings value, and any entry not built
 * stays null. Menu texts, setting keys, file names and column names all come from the static
 * labels table, which is filled when the class loads. The constructor, addMenuItem, both dialog
 * runners, scaleCurveValues and actionPerformed each catch exceptions and pass them to ErrorLog
 * rather than throwing.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class MainMenu implements ActionListener
{
	/**
	 * Top-level menu added to the bar; the tools and view submenus are nested inside it rather
	 * than added to the bar.
	 */
	protected JMenu fileMenu;
	protected JMenuItem saveItem;
	/**
	 * The four map items open the same panel class with different image data. The third and fourth
	 * are only built when the context is in debug mode and the flag is off.
	 */
	protected JMenuItem firstMapItem;
	protected JMenuItem secondMapItem;
	protected JMenuItem thirdMapItem;
	protected JMenuItem fourthMapItem;
	protected JMenuItem tableViewItem;
	protected JMenuItem projectViewItem;
	protected JMenuItem auxiliaryViewItem;
	protected JMenuItem curveAnalyzerItem;
	protected JMenuItem setupItem;
	protected JMenuItem resetItem;
	protected JMenuItem dataHolderItem;
	protected JMenuItem viewerItem;
	protected JMenuItem cacheUsageItem;
	protected JMenuItem databaseScanItem;
	protected JMenuItem exportItem;
	protected JMenuItem waypointExportItem;
	protected JMenuItem fileValueItem;
	
	protected JMenu toolsMenu;
	protected JMenuItem exportCoordsItem;
	protected JMenuItem exportCoordsAltItem;
	protected JMenuItem exportFfidItem;
	protected JMenuItem exportFfidAltItem;
	protected JMenuItem exportFfidPointItem;
	
	protected JMenu viewMenu;
	protected JMenuItem pointSelectionItem;
	protected JMenuItem modelStateItem;
	protected JMenuItem resetHelperItem;
	protected JMenuItem pickerItem;
	protected JMenuItem secondPickerItem;
	protected JMenuItem scaleCurveItem;
	protected JMenuItem fitDialogItem;
	protected JMenuItem curveDialogItem;
	
	/**
	 * Created once in the constructor, before the try block, so they exist even if menu building
	 * fails, and the same objects are reused on every click.
	 */
	protected PointSelection pointsState;
	protected ResetHelper resetState;
	protected PickerState firstPicker;
	protected PickerState secondPicker;
	/**
	 * Created on first use in actionPerformed and then kept, like fitDialog, curveDialog and
	 * viewerState.
	 */
	protected DataHolder dataHolder;
	Dialog2 fitDialog;
	Dialog2 curveDialog;
	protected ViewerState viewerState;
	
	
	/**
	 * Menu entries appear in the order of the addMenuItem and addSeparator calls, so moving a call
	 * moves the entry.
	 */
	public MainMenu(JMenuBar menubar)
	{
		super();
		// Read once here; actionPerformed and the dialog runners read the same flag again on each
		// call.
		boolean debugFlag = DebugFlags.enabled;
		
		// The menus are created outside the try so these fields are never null, even when the
		// settings lookup below throws.
		fileMenu = new JMenu(labels[15]);
		toolsMenu = new JMenu(labels[3]);
		viewMenu = new JMenu(labels[7]);
		
		pointsState = new PointSelection();
		resetState = new ResetHelper();
		// The two pickers are the same type built with opposite boolean arguments; each has its
		// own menu item and both post the same event.
		firstPicker = new PickerState(false);
		secondPicker = new PickerState(true);
		
		try
		{
			AppContext ctx = AppContext.getInstance();
			// The settings value is fetched with labels[5] as its default and compared
			// case-insensitively, so a missing setting falls back to that default.
			boolean doTests = ctx.getSettings().getString(labels[22], labels[5]).equalsIgnoreCase(labels[2]);
			boolean isDebug = ctx.isDebugMode();
			
			// The file menu goes on the bar before it is filled, so a failure part way still
			// leaves it visible with the entries added so far.
			menubar.add(fileMenu);

			saveItem = addMenuItem(fileMenu, labels[1]);
			fileMenu.addSeparator();
			
			firstMapItem = addMenuItem(fileMenu, labels[23]);
			secondMapItem = addMenuItem(fileMenu, labels[32]);
			// With the flag off, the full menu is built. With it on, only the save and first two
			// map entries exist, plus the trailing pair if debug mode is on.
			if(!debugFlag)
			{
				if(isDebug)
				{
					thirdMapItem = addMenuItem(fileMenu, labels[27]);
					fourthMapItem = addMenuItem(fileMenu, labels[28]);
				}
				fileMenu.addSeparator();
				
				tableViewItem = addMenuItem(fileMenu, labels[30]);
				projectViewItem = addMenuItem(fileMenu, labels[19]);
				fileMenu.addSeparator();
				
				setupItem = addMenuItem(fileMenu, labels[16]);
				resetItem = addMenuItem(fileMenu, labels[4]);
				fileMenu.addSeparator();
				
				curveAnalyzerItem = addMenuItem(fileMenu, labels[10]);
				fileMenu.addSeparator();
				
				
				// TOOLS SUBMENU
				fileMenu.add(toolsMenu);
				
				exportCoordsItem = addMenuItem(toolsMenu, labels[9]);
				exportCoordsAltItem = addMenuItem(toolsMenu, labels[25]);
				toolsMenu.addSeparator();
				
				exportFfidItem = addMenuItem(toolsMenu, labels[17]);
				exportFfidAltItem = addMenuItem(toolsMenu, labels[6]);
				toolsMenu.addSeparator();
				
				exportFfidPointItem = addMenuItem(toolsMenu, labels[29]);
				
	
				// VIEW SUBMENU
				fileMenu.add(viewMenu);
				pointSelectionItem = addMenuItem(viewMenu, labels[14]);
				modelStateItem = addMenuItem(viewMenu, labels[8]);
				resetHelperItem = addMenuItem(viewMenu, labels[12]);
				pickerItem = addMenuItem(viewMenu, labels[20]);
				secondPickerItem = addMenuItem(viewMenu, labels[18]);
				viewMenu.addSeparator();
				fitDialogItem = addMenuItem(viewMenu, labels[31]);
				curveDialogItem = addMenuItem(viewMenu, labels[26]);
				fileMenu.addSeparator();
				databaseScanItem = addMenuItem(fileMenu, labels[11]);
				viewerItem = addMenuItem(fileMenu, labels[0]);
				cacheUsageItem = addMenuItem(fileMenu, labels[21]);
				exportItem = addMenuItem(fileMenu, labels[33]);
				
				// Without the settings match, this returns before the waypoint and file-value
				// entries, so those two fields stay null.
				if(!doTests) return;
			}
			else if(!isDebug) return;
			
			// Reached in two cases: the flag is off and the setting matches, or the flag is on and
			// the context is in debug mode.
			fileMenu.addSeparator();
			waypointExportItem = addMenuItem(fileMenu, labels[24]);
			fileValueItem = addMenuItem(fileMenu, labels[13]);
		} // end try
		catch (Exception e)
		{
			// A failure leaves the menu with whatever was added before it; every item field
			// assigned after that point stays null.
			ErrorLog.log(e);
		}
	}
	
	
	/**
	 * Each item gets this object as its listener, which is why actionPerformed must compare
	 * e.getSource() against the fields. On failure it returns null, and that field then never
	 * matches a click.
	 */
	protected JMenuItem addMenuItem(JMenu menu, String text)
	{
		try
		{
			JMenuItem item = new JMenuItem(text);
			menu.add(item);
			item.addActionListener(this);
			return item;
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
		return null;
	}
	
	
	/**
	 * Doubles every non-negative float in the column named by labels[47], across all rows, and
	 * then flushes the table. For example, 1.5 becomes 3.0 while -2.0 is left as is.
	 */
	protected void scaleCurveValues()
	{
		boolean isDebug = DebugFlags.enabled;
		try
		{
			AppContext ctx = AppContext.getInstance();
			RecordTable t = ctx.db().getTable();
			
			if(!t.hasColumn(labels[47]) && !isDebug) return;
			int curveIndex = t.getColumnIndex(labels[47]);
			// The row counter is a long to match getRowCount. Rows 0, 200000, 400000 and so on
			// each print a progress line.
			for(long row=0; row<t.getRowCount(); ++row)
			{
				float cur = t.getFloat(row, curveIndex);
				if(isDebug) return;
				if(cur >= 0)
				{
					cur *= 2;
					t.setFloat(row, curveIndex, cur);
				}
				// Print every N rows to the console
				if(0 == (row % 200000))
					System.out.println(labels[48] + row);
			}
			// The flush runs only after the whole loop, so an exception mid-table skips it and
			// goes straight to the log.
			t.flush();
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}
	
	
	/**
	 * Asks for confirmation, collects three numbers from a reused dialog, and turns them into a
	 * start value and a step for FitParams applied to the table.
	 */
	protected void runFitDialog()
	{
		boolean isDebug = DebugFlags.enabled;
		try
		{
			int choice = JOptionPane.showConfirmDialog(null, labels[41], labels[38], JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null);
			// Cancel and closing the window both return a value other than OK_OPTION, so either
			// one stops here with nothing changed.
			if(choice != JOptionPane.OK_OPTION) return;
			
			if(!isDebug)
			{
				// The dialog is built on the first call and kept in the field, so later calls show
				// the same dialog object.
				if(fitDialog == null) fitDialog = new Dialog2(null, labels[79], labels[36], labels[80], labels[81]);
				fitDialog.showDialog();
				if(!fitDialog.confirmed) return;
			}
			
			double nmoMin = 3000;
			double slopeMin = 500;
			
			double nmoMax = 10000;
			double slopeMax = 2000;
			double dAdMax = 30000;
			
			// Each getValue call passes an index, a default and two bounds. The bounds for nmoMin
			// are 3000/6 = 500 and 10000, and those for slopeMin are 500/5 = 100 and 2000.
			nmoMin = fitDialog.getValue(0, nmoMin, nmoMin/6, nmoMax);
			slopeMin = fitDialog.getValue(1, slopeMin, slopeMin/5, slopeMax);
			
			// The default and lower bound for aInc use the nmoMin just read, so that read must
			// come first. With nmoMin 3000, the default is 3100 and the lower bound is 3050.
			double aInc = fitDialog.getValue(2, nmoMin+100, nmoMin+50, dAdMax);
			// With the defaults, (3100 - 3000) / 500 = 0.2, so the step is 0.2 and the start is
			// 3000.
			double dAdMin = (aInc - nmoMin) / slopeMin;
			
			FitParams p = new FitParams();
			p.stepValue = dAdMin;
			p.startValue = nmoMin;
			
			AppContext ctx = AppContext.getInstance();
			p.apply(ctx.db().getTable(), null);
			JOptionPane.showMessageDialog(null, labels[34], labels[34], JOptionPane.INFORMATION_MESSAGE);
		} // end try
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}
	
	
	/**
	 * Same flow as runFitDialog, but with five inputs that feed the limits and values arrays of
	 * CurveParams.
	 */
	protected void runCurveDialog()
	{
		boolean isDebug = DebugFlags.enabled;
		try
		{
			int choice = JOptionPane.showConfirmDialog(null, labels[41], labels[38], JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null);
			if(choice != JOptionPane.OK_OPTION) return;
			
			if(!isDebug)
			{
				if(curveDialog == null) curveDialog = new Dialog2(null, labels[37], labels[36], labels[42], labels[39], labels[43], labels[46]);
				// The field texts are set again before every showing, not only when the dialog is
				// first built.
				curveDialog.setText(0, labels[44]);
				curveDialog.setText(1, labels[45]);
				curveDialog.setText(2, labels[40]);
				curveDialog.setText(3, "");
				curveDialog.setText(4, labels[35]);
				curveDialog.showDialog();
				if(!curveDialog.confirmed) return;
			}
			
			double nmoMin = 3000;
			double dVdX = 100;
			double dVdXMax = 100000;
			
			double nmoMax = 10000;
			double vIntMax = 30000;
			double aMax = 30000;
			
			nmoMin = curveDialog.getValue(0, nmoMin, nmoMin/6, nmoMax);
			// The dVdX bounds come from its own default, giving -100 to 100000.
			dVdX = curveDialog.getValue(1, dVdX, -dVdX, dVdXMax);
			// Later defaults depend on earlier reads. With nmoMin 3000, vInt defaults to 3100;
			// with vInt 3100, aInc defaults to 3200.
			double vInt = curveDialog.getValue(2, nmoMin+100, nmoMin+50, vIntMax);
			// Bounds follow the dVdX just entered. For dVdX 100, the default is -300 and the range
			// is -4900 to 50.
			double vMin = curveDialog.getValue(3, dVdX - 400, dVdX - 5000, dVdX - 50);
			double aInc = curveDialog.getValue(4, vInt+100, vInt+50, aMax);
			
			// limits holds nmoMin, vInt and aInc in slots 0 to 2. Only slots 1 and 2 of values are
			// set here; slot 0 keeps whatever CurveParams starts with.
			CurveParams p = new CurveParams();
			p.limits[0] = nmoMin;
			p.limits[1] = vInt;
			p.limits[2] = aInc;
			p.values[1] = dVdX;
			p.values[2] = vMin;
			
			AppContext ctx = AppContext.getInstance();
			p.apply(ctx.db().getTable(), null);
			JOptionPane.showMessageDialog(null, labels[34], labels[34], JOptionPane.INFORMATION_MESSAGE);
		} // end try
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}
	
	
	/**
	 * Checks the source against each item field in a fixed order; the first match runs its action
	 * and returns. The settings value and navigator are looked up on every click before any check.
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		boolean isDebug = DebugFlags.enabled;
		try
		{
			AppContext ctx = AppContext.getInstance();
			boolean doTests = ctx.getSettings().getString(labels[22], labels[5]).equalsIgnoreCase(labels[2]);
			Navigator nav = AppContext2.getInstance().getNavigator();
			
			// With the flag set, only the curve dialog item is handled, by the file export
			if(isDebug)
			{
				if(e.getSource() == curveDialogItem)
				{
					// A null file name means the save dialog gave no choice, and nothing is
					// exported.
					String fn = FileDialogs.chooseSaveFile(labels[67]);
					if(fn == null) return;
					ExportTask task = new ExportTask();
					task.fileName = fn;
					ctx.runTask(task);
				}
				return;
			}
			
			/// VIEW MENU ///
			
			if(e.getSource() == curveDialogItem)
			{
				runCurveDialog();
				return;
			}
			if(e.getSource() == fitDialogItem)
			{
				runFitDialog();
				return;
			}
			
			if(e.getSource() == saveItem)
			{
				ctx.save();
				return;
			}
			// The ExportTask2 exports are run directly through run(), while most other tasks here
			// are handed to ctx.runTask. The first argument is true only for the two alternate
			// entries.
			if(e.getSource() == exportFfidPointItem)
			{
				ExportTask2 task = new ExportTask2(false, DataKind.FFIDPointNumber);
				task.run();
				return;
			}
			if(e.getSource() == exportFfidItem)
			{
				ExportTask2 task = new ExportTask2(false, DataKind.FFID);
				task.run();
				return;
			}
			if(e.getSource() == exportCoordsItem)
			{
				ExportTask2 task = new ExportTask2(false, DataKind.Coords);
				task.run();
				return;
			}
			if(e.getSource() == fileValueItem)
			{
				// Two preconditions come before any file dialog: a named file must be among the
				// context's files, and the table must have the labels[54] column. Each failure
				// shows its own error and stops.
				if(!ctx.getFiles().contains(labels[65]))
				{
					JOptionPane.showMessageDialog(null, labels[78], labels[63], JOptionPane.ERROR_MESSAGE);
					return;
				}
				RecordTable t = ctx.db().getTable();
				if(!t.hasColumn(labels[54]))
				{
					JOptionPane.showMessageDialog(null, labels[57], labels[63], JOptionPane.ERROR_MESSAGE);
					return;
				}
				
				String fn = FileDialogs.chooseFile();
				if(fn == null) return;
				
				Dialog2 dlg = new Dialog2(null, labels[64], labels[72]);
				dlg.setText(0, "");
				dlg.showWithMessage(labels[51]);
				
				if(!dlg.confirmed) return;
				
				// A single value is read with default 0 and bounds -10000 to 10000, and then
				// passed to the task with the chosen file.
				double value = dlg.getValue(0, 0, -10000, 10000);
				
				FileValueTask task = new FileValueTask();
				task.fileName = fn;
				task.value = value;		
				ctx.runTask(task);
				return;
			}
			if(e.getSource() == waypointExportItem)
			{
				if(!ctx.getFiles().contains(labels[65]))
				{
					JOptionPane.showMessageDialog(null, labels[78], labels[58], JOptionPane.ERROR_MESSAGE);
					return;
				}
				String fn = FileDialogs.chooseSaveFile(labels[49]);
				if(fn == null) return;
				
				WaypointExporter task = new WaypointExporter();
				task.fileName = fn;
				// Uses the same labels[47] column that scaleCurveValues doubles.
				task.columnName = labels[47];
				ctx.runTask(task);
				return;
			}
			if(e.getSource() == exportCoordsAltItem)
			{
				ExportTask2 task = new ExportTask2(true, DataKind.Coords);
				task.run();
				return;
			}	
			if(e.getSource() == exportFfidAltItem)
			{
				// Checks for a different file (labels[70]) than the file-value and waypoint
				// entries, but the same column.
				if(!ctx.getFiles().contains(labels[70]))
				{
					JOptionPane.showMessageDialog(null, labels[75], labels[58], JOptionPane.ERROR_MESSAGE);
					return;
				}
				RecordTable t = ctx.db().getTable();
				if(!t.hasColumn(labels[54]))
				{
					JOptionPane.showMessageDialog(null, labels[57], labels[58], JOptionPane.ERROR_MESSAGE);
					return;
				}
				
				ExportTask2 task = new ExportTask2(true, DataKind.FFID);
				task.run();
				return;
			}
			if(e.getSource() == scaleCurveItem)
			{
				scaleCurveValues();
				return;
			}
			if(e.getSource() == dataHolderItem)
			{
				// Built on first use and kept; its changes are applied only when the dialog
				// reports it was accepted.
				if(dataHolder == null) dataHolder = new DataHolder();
				dataHolder.show();
				if(dataHolder.accepted)
				{
					dataHolder.apply();
				}
				return;
			}
			if(e.getSource() == resetItem)
			{
				// The task object is created and not kept; nothing else is called on it here.
				new ResetTask();
				return;
			}
			if(e.getSource() == setupItem)
			{
				new SetupTask(false);
				return;
			}
			
			if(e.getSource() == curveAnalyzerItem)
			{
				// Unlike the other panels opened here, the curve analyzer is opened with the last
				// argument set to true.
				nav.open(CurveAnalyzer.class.getName(), labels[10], labels[10], true);
				return;
			}
			if(e.getSource() == auxiliaryViewItem)
			{	
				nav.open(AuxiliaryPanel.class.getName(), labels[59], labels[59], false);
				return;
			}
			if(e.getSource() == fourthMapItem)
			{
				// The shared image name is set before nav.open, so it is already in place when the
				// map panel is opened. The four map entries differ only in this name and the two
				// title labels.
				AppContext2.getInstance().imageDataName = labels[69];
		    	nav.open(DataMapPanel.class.getName(), labels[66], labels[60], false);
				return;
			}
			if(e.getSource() == thirdMapItem)
			{
				AppContext2.getInstance().imageDataName = labels[62];
				nav.open(DataMapPanel.class.getName(), labels[77], labels[53], false);
				return;
			}
			if(e.getSource() == secondMapItem)
			{
				AppContext2.getInstance().imageDataName = labels[50];
				nav.open(DataMapPanel.class.getName(), labels[61], labels[61], false);
				return;
			}
			if(e.getSource() == firstMapItem)
			{
				AppContext2.getInstance().imageDataName = labels[56];
		    	nav.open(DataMapPanel.class.getName(), labels[68], labels[68], false);
				return;
			}
			
			if(e.getSource() == tableViewItem)
			{
				nav.open(DataTablePanel.class.getName(), labels[52], labels[52], false);
				return;
			}
			if(e.getSource() == projectViewItem)
			{
				nav.open(Project2.class.getName(), labels[71], labels[71], false);
				return;
			}
	
			if(e.getSource() == pointSelectionItem)
			{
				// The point selection dialog is refused while the table has any column of float
				// type.
				if(ctx.db().getTable().hasColumnOfType(ColumnType.Float))
				{
					JOptionPane.showMessageDialog(null, labels[74], labels[55], JOptionPane.ERROR_MESSAGE);
					return;
				}
				pointsState.show();
				// The event is posted only when the dialog reports a change, so closing it
				// unchanged notifies no listeners.
				if(pointsState.changed)
				{
					EventBus.post(EventType.PickColumnAdded, null, null);
				}
				return;
			}
			if(e.getSource() == secondPickerItem)
			{
				secondPicker.show();
				if(secondPicker.changed)
				{
					EventBus.post(EventType.PicksChanged, null, null);
				}
				return;
			}
			if(e.getSource() == pickerItem)
			{
				firstPicker.show();
				if(firstPicker.changed)
				{
					EventBus.post(EventType.PicksChanged, null, null);
				}
				return;
			}
	
			if(e.getSource() == modelStateItem)
			{
				ModelState.getInstance().edit(null);
				if(ModelState.getInstance().changed)
				{
					EventBus.post(EventType.PicksChanged, null, null);
				}
				return;
			}
			if(e.getSource() == resetHelperItem)
			{
				// The reset helper runs only when the settings value read above matches; otherwise
				// a warning is shown.
				if(!doTests) {
					JOptionPane.showMessageDialog(null, labels[76], labels[73], JOptionPane.WARNING_MESSAGE);
					return;
				}
				resetState.run();
				return;
			}
			
			if(e.getSource() == databaseScanItem)
			{
				// The scan and column statistics tasks need no input and are handed straight to
				// ctx.runTask.
				ctx.runTask(new DatabaseScanTask());
				return;
			}
			if(e.getSource() == cacheUsageItem)
			{
				ctx.runTask(new ColumnStatsTask());
				return;
			}
						
			if(e.getSource() == viewerItem)
			{
				// Built on first use and kept; its changes are applied only when accepted.
				if(viewerState == null) viewerState = new ViewerState();
				viewerState.show();
				
				if(viewerState.accepted) viewerState.apply();
			}
	
			if(e.getSource() == exportItem)
			{
				// Same save-and-export steps as the flag-on curve dialog branch above.
				String fn = FileDialogs.chooseSaveFile(labels[67]);
				if(fn == null) return;
				ExportTask task = new ExportTask();
				task.fileName = fn;
				ctx.runTask(task);
				return;
			}
		}
		catch (Exception ee )
		{
			// Any exception from a handler ends the click and is only logged.
			ErrorLog.log(ee);
		}
	}
	
	
	/**
	 * Table of 82 strings indexed across the class, assigned once by the static block below.
	 */
	private static final String[] labels;
	static {
		// The loop moves through slots using a mode counter. The first pass, with mode -1, fills
		// index 0, and then each mode k fills index k + 1 until mode 80 fills index 81.
		String[] data = new String[82];
		String[] array = data;
		int index = 0;
		String str = "";
		int mode = -1;
		while (true)
		{
			char[] chars = str.toCharArray();
			// Each character is XORed with a key that repeats every five positions, so position 5
			// uses the same key as position 0.
			for (int pos = 0; pos < chars.length; pos++)
			{
				int key;
				switch (pos % 5)
				{
				case 0:
					key = 13;
					break;
				case 1:
					key = 101;
					break;
				case 2:
					key = 102;
					break;
				case 3:
					key = 114;
					break;
				default:
					key = 97;
					break;
				}
				chars[pos] = (char) (chars[pos] ^ key);
			}
			// Interned, so equal entries share one String instance.
			str = new String(chars).intern();
			switch (mode)
			{
			// Each numbered case stores the current string, sets the next slot and mode, and
			// continues the loop. Cases 0 to 79 all follow this pattern.
			case 0:
				array[index] = str;
				array = data;
				index = 2;
				str = "";
				mode = 1;
				continue;
			case 1:
				array[index] = str;
				array = data;
				index = 3;
				str = "";
				mode = 2;
				continue;
			case 2:
				array[index] = str;
				array = data;
				index = 4;
				str = "";
				mode = 3;
				continue;
			case 3:
				array[index] = str;
				array = data;
				index = 5;
				str = "";
				mode = 4;
				continue;
			case 4:
				array[index] = str;
				array = data;
				index = 6;
				str = "";
				mode = 5;
				continue;
			case 5:
				array[index] = str;
				array = data;
				index = 7;
				str = "";
				mode = 6;
				continue;
			case 6:
				array[index] = str;
				array = data;
				index = 8;
				str = "";
				mode = 7;
				continue;
			case 7:
				array[index] = str;
				array = data;
				index = 9;
				str = "";
				mode = 8;
				continue;
			case 8:
				array[index] = str;
				array = data;
				index = 10;
				str = "";
				mode = 9;
				continue;
			case 9:
				array[index] = str;
				array = data;
				index = 11;
				str = "";
				mode = 10;
				continue;
			case 10:
				array[index] = str;
				array = data;
				index = 12;
				str = "";
				mode = 11;
				continue;
			case 11:
				array[index] = str;
				array = data;
				index = 13;
				str = "";
				mode = 12;
				continue;
			case 12:
				array[index] = str;
				array = data;
				index = 14;
				str = "";
				mode = 13;
				continue;
			case 13:
				array[index] = str;
				array = data;
				index = 15;
				str = "";
				mode = 14;
				continue;
			case 14:
				array[index] = str;
				array = data;
				index = 16;
				str = "";
				mode = 15;
				continue;
			case 15:
				array[index] = str;
				array = data;
				index = 17;
				str = "";
				mode = 16;
				continue;
			case 16:
				array[index] = str;
				array = data;
				index = 18;
				str = "";
				mode = 17;
				continue;
			case 17:
				array[index] = str;
				array = data;
				index = 19;
				str = "";
				mode = 18;
				continue;
			case 18:
				array[index] = str;
				array = data;
				index = 20;
				str = "";
				mode = 19;
				continue;
			case 19:
				array[index] = str;
				array = data;
				index = 21;
				str = "";
				mode = 20;
				continue;
			case 20:
				array[index] = str;
				array = data;
				index = 22;
				str = "";
				mode = 21;
				continue;
			case 21:
				array[index] = str;
				array = data;
				index = 23;
				str = "";
				mode = 22;
				continue;
			case 22:
				array[index] = str;
				array = data;
				index = 24;
				str = "";
				mode = 23;
				continue;
			case 23:
				array[index] = str;
				array = data;
				index = 25;
				str = "";
				mode = 24;
				continue;
			case 24:
				array[index] = str;
				array = data;
				index = 26;
				str = "";
				mode = 25;
				continue;
			case 25:
				array[index] = str;
				array = data;
				index = 27;
				str = "";
				mode = 26;
				continue;
			case 26:
				array[index] = str;
				array = data;
				index = 28;
				str = "";
				mode = 27;
				continue;
			case 27:
				array[index] = str;
				array = data;
				index = 29;
				str = "";
				mode = 28;
				continue;
			case 28:
				array[index] = str;
				array = data;
				index = 30;
				str = "";
				mode = 29;
				continue;
			case 29:
				array[index] = str;
				array = data;
				index = 31;
				str = "";
				mode = 30;
				continue;
			case 30:
				array[index] = str;
				array = data;
				index = 32;
				str = "";
				mode = 31;
				continue;
			case 31:
				array[index] = str;
				array = data;
				index = 33;
				str = "";
				mode = 32;
				continue;
			case 32:
				array[index] = str;
				array = data;
				index = 34;
				str = "";
				mode = 33;
				continue;
			case 33:
				array[index] = str;
				array = data;
				index = 35;
				str = "";
				mode = 34;
				continue;
			case 34:
				array[index] = str;
				array = data;
				index = 36;
				str = "";
				mode = 35;
				continue;
			case 35:
				array[index] = str;
				array = data;
				index = 37;
				str = "";
				mode = 36;
				continue;
			case 36:
				array[index] = str;
				array = data;
				index = 38;
				str = "";
				mode = 37;
				continue;
			case 37:
				array[index] = str;
				array = data;
				index = 39;
				str = "";
				mode = 38;
				continue;
			case 38:
				array[index] = str;
				array = data;
				index = 40;
				str = "";
				mode = 39;
				continue;
			case 39:
				array[index] = str;
				array = data;
				index = 41;
				str = "";
				mode = 40;
				continue;
			case 40:
				array[index] = str;
				array = data;
				index = 42;
				str = "";
				mode = 41;
				continue;
			case 41:
				array[index] = str;
				array = data;
				index = 43;
				str = "";
				mode = 42;
				continue;
			case 42:
				array[index] = str;
				array = data;
				index = 44;
				str = "";
				mode = 43;
				continue;
			case 43:
				array[index] = str;
				array = data;
				index = 45;
				str = "";
				mode = 44;
				continue;
			case 44:
				array[index] = str;
				array = data;
				index = 46;
				str = "";
				mode = 45;
				continue;
			case 45:
				array[index] = str;
				array = data;
				index = 47;
				str = "";
				mode = 46;
				continue;
			case 46:
				array[index] = str;
				array = data;
				index = 48;
				str = "";
				mode = 47;
				continue;
			case 47:
				array[index] = str;
				array = data;
				index = 49;
				str = "";
				mode = 48;
				continue;
			case 48:
				array[index] = str;
				array = data;
				index = 50;
				str = "";
				mode = 49;
				continue;
			case 49:
				array[index] = str;
				array = data;
				index = 51;
				str = "";
				mode = 50;
				continue;
			case 50:
				array[index] = str;
				array = data;
				index = 52;
				str = "";
				mode = 51;
				continue;
			case 51:
				array[index] = str;
				array = data;
				index = 53;
				str = "";
				mode = 52;
				continue;
			case 52:
				array[index] = str;
				array = data;
				index = 54;
				str = "";
				mode = 53;
				continue;
			case 53:
				array[index] = str;
				array = data;
				index = 55;
				str = "";
				mode = 54;
				continue;
			case 54:
				array[index] = str;
				array = data;
				index = 56;
				str = "";
				mode = 55;
				continue;
			case 55:
				array[index] = str;
				array = data;
				index = 57;
				str = "";
				mode = 56;
				continue;
			case 56:
				array[index] = str;
				array = data;
				index = 58;
				str = "";
				mode = 57;
				continue;
			case 57:
				array[index] = str;
				array = data;
				index = 59;
				str = "";
				mode = 58;
				continue;
			case 58:
				array[index] = str;
				array = data;
				index = 60;
				str = "";
				mode = 59;
				continue;
			case 59:
				array[index] = str;
				array = data;
				index = 61;
				str = "";
				mode = 60;
				continue;
			case 60:
				array[index] = str;
				array = data;
				index = 62;
				str = "";
				mode = 61;
				continue;
			case 61:
				array[index] = str;
				array = data;
				index = 63;
				str = "";
				mode = 62;
				continue;
			case 62:
				array[index] = str;
				array = data;
				index = 64;
				str = "";
				mode = 63;
				continue;
			case 63:
				array[index] = str;
				array = data;
				index = 65;
				str = "";
				mode = 64;
				continue;
			case 64:
				array[index] = str;
				array = data;
				index = 66;
				str = "";
				mode = 65;
				continue;
			case 65:
				array[index] = str;
				array = data;
				index = 67;
				str = "";
				mode = 66;
				continue;
			case 66:
				array[index] = str;
				array = data;
				index = 68;
				str = "";
				mode = 67;
				continue;
			case 67:
				array[index] = str;
				array = data;
				index = 69;
				str = "";
				mode = 68;
				continue;
			case 68:
				array[index] = str;
				array = data;
				index = 70;
				str = "";
				mode = 69;
				continue;
			case 69:
				array[index] = str;
				array = data;
				index = 71;
				str = "";
				mode = 70;
				continue;
			case 70:
				array[index] = str;
				array = data;
				index = 72;
				str = "";
				mode = 71;
				continue;
			case 71:
				array[index] = str;
				array = data;
				index = 73;
				str = "";
				mode = 72;
				continue;
			case 72:
				array[index] = str;
				array = data;
				index = 74;
				str = "";
				mode = 73;
				continue;
			case 73:
				array[index] = str;
				array = data;
				index = 75;
				str = "";
				mode = 74;
				continue;
			case 74:
				array[index] = str;
				array = data;
				index = 76;
				str = "";
				mode = 75;
				continue;
			case 75:
				array[index] = str;
				array = data;
				index = 77;
				str = "";
				mode = 76;
				continue;
			case 76:
				array[index] = str;
				array = data;
				index = 78;
				str = "";
				mode = 77;
				continue;
			case 77:
				array[index] = str;
				array = data;
				index = 79;
				str = "";
				mode = 78;
				continue;
			case 78:
				array[index] = str;
				array = data;
				index = 80;
				str = "";
				mode = 79;
				continue;
			case 79:
				array[index] = str;
				array = data;
				index = 81;
				str = "";
				mode = 80;
				continue;
			// The last case fills index 81 and only then publishes data as labels, so labels is
			// assigned once, after every slot is set.
			case 80:
				array[index] = str;
				labels = data;
				break;
			// Runs on the first pass only, because mode starts at -1. It fills index 0 and moves
			// on to mode 0 for index 1.
			default:
				array[index] = str;
				array = data;
				index = 1;
				str = "";
				mode = 0;
				continue;
			}
			// Reached only after case 80 breaks out of the switch, and it ends the outer loop.
			break;
		}
	}
}
