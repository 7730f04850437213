/*
 * Builds one top-level menu inside a given Swing menu bar, nests windowMenu, viewMenu and helpMenu
 * inside it, and serves as the single ActionListener for every item it creates. The constructor
 * adds items in display order through two helper methods, each of which registers this object as
 * the listener and returns the item for storage in a field. actionPerformed then compares the
 * event source against those fields to choose an action. Every label, preference key, path piece
 * and dialog text comes from the static string table, which is filled once before any instance
 * exists, and each method body logs exceptions through ErrorLog instead of rethrowing them.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class MainMenuBar implements ActionListener {
	/**
	 * This instance field initializer reads the static table declared further down, which is legal
	 * because the static initializer has already filled strings before any instance is built.
	 */
	protected JMenu mainMenu = new JMenu(strings[76]);
	protected JMenuItem newDocumentItem;
	protected JMenuItem backupItem;
	protected JMenuItem logItem;
	protected JMenuItem chartFrameItem;
	protected JMenuItem feedbackItem;
	protected JMenuItem previewItem;
	protected JMenuItem aboutItem;
	protected JMenuItem licenseViewItem;
	/**
	 * The only checkbox item; its tick mirrors the boolean preference stored under strings[8],
	 * which the constructor reads and every toggle writes back.
	 */
	protected JCheckBoxMenuItem autoSaveItem;

	/**
	 * Edits the integer preference stored under strings[39], which defaults to 300 (5 * 60) when
	 * unset.
	 */
	protected JMenuItem timeoutItem;

	protected JMenuItem importItem;
	protected JMenuItem exportItem;
	protected JMenuItem printItem;
	protected JMenuItem updateItem;
	protected JMenuItem reportItem;
	/**
	 * Submenu nested inside mainMenu that holds exportTableItem and syncFolderItem.
	 */
	protected JMenu viewMenu = new JMenu(strings[13]);
	protected JMenuItem syncFolderItem;
	protected JMenuItem exportTableItem;
	protected JMenuItem writeTablesItem;
	protected JMenu toolsMenu = new JMenu(strings[62]);
	/**
	 * Submenu nested inside mainMenu that holds optionsItem, historyWindowItem and
	 * bookmarkWindowItem.
	 */
	protected JMenu windowMenu = new JMenu(strings[67]);
	protected JMenuItem historyWindowItem;
	protected JMenuItem optionsItem;
	protected JMenuItem bookmarkWindowItem;

	protected JMenuItem statsWindowItem;

	protected JMenuItem findItem;

	protected JMenuItem bookmarkItem;
	protected JMenuItem resetItem;
	protected JMenuItem licenseItem;
	protected JMenuItem lockItem;
	protected JMenuItem clearCacheItem;
	/**
	 * Submenu nested inside mainMenu that holds manualItem, tutorialItem and checkUpdateItem.
	 */
	protected JMenu helpMenu = new JMenu(strings[63]);
	protected JMenuItem manualItem;
	protected JMenuItem tutorialItem;
	protected JMenuItem syncItem;
	protected JMenuItem statsItem;
	protected JMenuItem docsItem;
	protected JMenuItem debugItem;
	protected JMenuItem checkUpdateItem;
	protected JMenuItem saveItem;
	protected JMenuItem logoutItem;

	protected Host handler;

	/**
	 * Text used throughout the class is looked up here by position, so reordering the entries
	 * changes which label, key or message each use receives.
	 */
	private static final String[] strings;
	static {
		// 82 slots; the loop below fills slots 0 through 81 in order, one per pass.
		String[] strs = new String[82];
		// Index of the last slot written; starting at -1 sends the first result to slot 0.
		int i = -1;
		// Reassigned for each character before it is used, so this starting value is never
		// applied.
		char key = ' ';
		String target = "";
		// The label lets the final case leave both the switch and the loop with a single break.
		decode: while(true){
			char[] chars = target.toCharArray();
			for(int j=0,k=chars.length;j<k;j++){
				// The key repeats with period five, so for a seven-character input the positions 0
				// to 6 use cycle slots 0, 1, 2, 3, 4, 0, 1.
				switch(j%5){
				case 0:
					key = (char)'X';
					break;
				case 1:
					key = (char)']';
					break;
				case 2:
					key = (char)'&';
					break;
				case 3:
					key = (char)']';
					break;
				default:
					key = (char)'P';
					break;
				}
				// XOR with the same key undoes itself, so one pass per character gives the stored
				// form.
				chars[j] = (char)(chars[j] ^ key);
			}
			// Interning makes equal results share a single instance.
			String str = new String(chars).intern();
			// Each case stores the result in slot i+1, advances i and loads the next input into
			// target, forming a chain of 81 steps from -1 to 80.
			switch(i){
			case -1:
				i=0;
				strs[0]=str;
				target="";
				break;
			case 0:
				i=1;
				strs[1]=str;
				target="";
				break;
			case 1:
				i=2;
				strs[2]=str;
				target="";
				break;
			case 2:
				i=3;
				strs[3]=str;
				target="";
				break;
			case 3:
				i=4;
				strs[4]=str;
				target="";
				break;
			case 4:
				i=5;
				strs[5]=str;
				target="";
				break;
			case 5:
				i=6;
				strs[6]=str;
				target="";
				break;
			case 6:
				i=7;
				strs[7]=str;
				target="";
				break;
			case 7:
				i=8;
				strs[8]=str;
				target="";
				break;
			case 8:
				i=9;
				strs[9]=str;
				target="";
				break;
			case 9:
				i=10;
				strs[10]=str;
				target="";
				break;
			case 10:
				i=11;
				strs[11]=str;
				target="";
				break;
			case 11:
				i=12;
				strs[12]=str;
				target="";
				break;
			case 12:
				i=13;
				strs[13]=str;
				target="";
				break;
			case 13:
				i=14;
				strs[14]=str;
				target="";
				break;
			case 14:
				i=15;
				strs[15]=str;
				target="";
				break;
			case 15:
				i=16;
				strs[16]=str;
				target="";
				break;
			case 16:
				i=17;
				strs[17]=str;
				target="";
				break;
			case 17:
				i=18;
				strs[18]=str;
				target="";
				break;
			case 18:
				i=19;
				strs[19]=str;
				target="";
				break;
			case 19:
				i=20;
				strs[20]=str;
				target="";
				break;
			case 20:
				i=21;
				strs[21]=str;
				target="";
				break;
			case 21:
				i=22;
				strs[22]=str;
				target="";
				break;
			case 22:
				i=23;
				strs[23]=str;
				target="";
				break;
			case 23:
				i=24;
				strs[24]=str;
				target="";
				break;
			case 24:
				i=25;
				strs[25]=str;
				target="";
				break;
			case 25:
				i=26;
				strs[26]=str;
				target="";
				break;
			case 26:
				i=27;
				strs[27]=str;
				target="";
				break;
			case 27:
				i=28;
				strs[28]=str;
				target="";
				break;
			case 28:
				i=29;
				strs[29]=str;
				target="";
				break;
			case 29:
				i=30;
				strs[30]=str;
				target="";
				break;
			case 30:
				i=31;
				strs[31]=str;
				target="";
				break;
			case 31:
				i=32;
				strs[32]=str;
				target="";
				break;
			case 32:
				i=33;
				strs[33]=str;
				target="";
				break;
			case 33:
				i=34;
				strs[34]=str;
				target="";
				break;
			case 34:
				i=35;
				strs[35]=str;
				target="";
				break;
			case 35:
				i=36;
				strs[36]=str;
				target="";
				break;
			case 36:
				i=37;
				strs[37]=str;
				target="";
				break;
			case 37:
				i=38;
				strs[38]=str;
				target="";
				break;
			case 38:
				i=39;
				strs[39]=str;
				target="";
				break;
			case 39:
				i=40;
				strs[40]=str;
				target="";
				break;
			case 40:
				i=41;
				strs[41]=str;
				target="";
				break;
			case 41:
				i=42;
				strs[42]=str;
				target="";
				break;
			case 42:
				i=43;
				strs[43]=str;
				target="";
				break;
			case 43:
				i=44;
				strs[44]=str;
				target="";
				break;
			case 44:
				i=45;
				strs[45]=str;
				target="";
				break;
			case 45:
				i=46;
				strs[46]=str;
				target="";
				break;
			case 46:
				i=47;
				strs[47]=str;
				target="";
				break;
			case 47:
				i=48;
				strs[48]=str;
				target="";
				break;
			case 48:
				i=49;
				strs[49]=str;
				target="";
				break;
			case 49:
				i=50;
				strs[50]=str;
				target="";
				break;
			case 50:
				i=51;
				strs[51]=str;
				target="";
				break;
			case 51:
				i=52;
				strs[52]=str;
				target="";
				break;
			case 52:
				i=53;
				strs[53]=str;
				target="";
				break;
			case 53:
				i=54;
				strs[54]=str;
				target="";
				break;
			case 54:
				i=55;
				strs[55]=str;
				target="";
				break;
			case 55:
				i=56;
				strs[56]=str;
				target="";
				break;
			case 56:
				i=57;
				strs[57]=str;
				target="";
				break;
			case 57:
				i=58;
				strs[58]=str;
				target="";
				break;
			case 58:
				i=59;
				strs[59]=str;
				target="";
				break;
			case 59:
				i=60;
				strs[60]=str;
				target="";
				break;
			case 60:
				i=61;
				strs[61]=str;
				target="";
				break;
			case 61:
				i=62;
				strs[62]=str;
				target="";
				break;
			case 62:
				i=63;
				strs[63]=str;
				target="";
				break;
			case 63:
				i=64;
				strs[64]=str;
				target="";
				break;
			case 64:
				i=65;
				strs[65]=str;
				target="";
				break;
			case 65:
				i=66;
				strs[66]=str;
				target="";
				break;
			case 66:
				i=67;
				strs[67]=str;
				target="";
				break;
			case 67:
				i=68;
				strs[68]=str;
				target="";
				break;
			case 68:
				i=69;
				strs[69]=str;
				target="";
				break;
			case 69:
				i=70;
				strs[70]=str;
				target="";
				break;
			case 70:
				i=71;
				strs[71]=str;
				target="";
				break;
			case 71:
				i=72;
				strs[72]=str;
				target="";
				break;
			case 72:
				i=73;
				strs[73]=str;
				target="";
				break;
			case 73:
				i=74;
				strs[74]=str;
				target="";
				break;
			case 74:
				i=75;
				strs[75]=str;
				target="";
				break;
			case 75:
				i=76;
				strs[76]=str;
				target="";
				break;
			case 76:
				i=77;
				strs[77]=str;
				target="";
				break;
			case 77:
				i=78;
				strs[78]=str;
				target="";
				break;
			case 78:
				i=79;
				strs[79]=str;
				target="";
				break;
			case 79:
				i=80;
				strs[80]=str;
				target="";
				break;
			// The last step fills slot 81 and leaves the loop; it does not load a new target, so
			// no further pass runs.
			case 80:
				strs[81]=str;
				break decode;
			}
		}
		// Assigned only once every slot is filled, so readers of strings never see a partly built
		// table.
		strings = strs;
	}

	/**
	 * Adds mainMenu to the bar and fills it top to bottom, so the on-screen order matches the
	 * order of the calls. If a step throws, the remaining steps are skipped and their fields stay
	 * null; a null field never equals a non-null event source in actionPerformed.
	 */
	public MainMenuBar(JMenuBar menuBar) {
		try {
			AppContext.getInstance();
			menuBar.add(mainMenu);
			newDocumentItem = addMenuItem(mainMenu, strings[52]);
			backupItem = addMenuItem(mainMenu, strings[77]);
			mainMenu.addSeparator();
			autoSaveItem = addCheckBoxItem(mainMenu, strings[72]);
			timeoutItem = addMenuItem(mainMenu, strings[78]);
			// Defaults to false when no value is stored yet. setState fires no ActionEvent, so
			// setting the tick here does not write the preference back.
			boolean auto = AppContext2.getInstance().getPreferences().getBoolean(strings[8], false);
			autoSaveItem.setState(auto);
			mainMenu.addSeparator();
			licenseViewItem = addMenuItem(mainMenu, strings[21]);

			logItem = addMenuItem(mainMenu, strings[5]);
			chartFrameItem = addMenuItem(mainMenu, strings[80]);
			feedbackItem = addMenuItem(mainMenu, strings[9]);
			previewItem = addMenuItem(mainMenu, strings[20]);
			aboutItem = addMenuItem(mainMenu, strings[30]);
			mainMenu.addSeparator();
			licenseItem = addMenuItem(mainMenu, strings[57]);
			mainMenu.addSeparator();
			saveItem = addMenuItem(mainMenu, strings[70]);
			mainMenu.addSeparator();
			importItem = addMenuItem(mainMenu, strings[61]);
			exportItem = addMenuItem(mainMenu, strings[53]);
			printItem = addMenuItem(mainMenu, strings[74]);
			updateItem = addMenuItem(mainMenu, strings[51]);
			reportItem = addMenuItem(mainMenu, strings[59]);
			mainMenu.addSeparator();
			lockItem = addMenuItem(mainMenu, strings[79]);
			mainMenu.addSeparator();
			bookmarkItem = addMenuItem(mainMenu, strings[65]);
			resetItem = addMenuItem(mainMenu, strings[66]);
			mainMenu.addSeparator();
			syncItem = addMenuItem(mainMenu, strings[48]);
			mainMenu.addSeparator();
			statsItem = addMenuItem(mainMenu, strings[69]);
			mainMenu.addSeparator();
			// The three calls that follow go into windowMenu, while findItem and statsWindowItem
			// after them go back into mainMenu.
			mainMenu.add(windowMenu);
			optionsItem = addMenuItem(windowMenu, strings[71]);
			historyWindowItem = addMenuItem(windowMenu, strings[49]);
			bookmarkWindowItem = addMenuItem(windowMenu, strings[50]);
			findItem = addMenuItem(mainMenu, strings[64]);
			statsWindowItem = addMenuItem(mainMenu, strings[60]);
			mainMenu.addSeparator();
			// exportTableItem and syncFolderItem go into this submenu; clearCacheItem then returns
			// to mainMenu.
			mainMenu.add(viewMenu);
			exportTableItem = addMenuItem(viewMenu, strings[54]);
			syncFolderItem = addMenuItem(viewMenu, strings[58]);
			mainMenu.addSeparator();
			clearCacheItem = addMenuItem(mainMenu, strings[56]);
			mainMenu.addSeparator();
			// manualItem, tutorialItem and checkUpdateItem go into helpMenu, and docsItem
			// afterwards is added to mainMenu.
			mainMenu.add(helpMenu);
			manualItem = addMenuItem(helpMenu, strings[73]);
			tutorialItem = addMenuItem(helpMenu, strings[75]);
			checkUpdateItem = addMenuItem(helpMenu, strings[68]);
			mainMenu.addSeparator();
			docsItem = addMenuItem(mainMenu, strings[55]);
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	/**
	 * Creates the item, appends it to the menu and routes its events to actionPerformed; after
	 * logging a failure it returns null instead.
	 */
	protected JCheckBoxMenuItem addCheckBoxItem(JMenu menu, String title) {
		try {
			JCheckBoxMenuItem item = new JCheckBoxMenuItem(title);
			menu.add(item);
			item.addActionListener(this);
			return item;
		} catch (Exception e) {
			ErrorLog.log(e);
		}
		return null;
	}

	/**
	 * Same steps as addCheckBoxItem, but for a plain item.
	 */
	protected JMenuItem addMenuItem(JMenu menu, String title) {
		try {
			JMenuItem item = new JMenuItem(title);
			menu.add(item);
			item.addActionListener(this);
			return item;
		} catch (Exception e) {
			ErrorLog.log(e);
		}
		return null;
	}

	/**
	 * The body catches every Exception itself, so callers receive none from the dialog
	 * construction.
	 */
	protected void openOptionsDialog() throws Exception {
		try {
			new OptionDialog(null, strings[81], AppContext.getInstance().getProjectStore(), false);
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	/**
	 * Asks a three-way question and runs one of two resets. Outside debug mode, Yes runs
	 * resetPrimary unless checkStatus is true, and No runs resetSecondary only when checkStatus is
	 * true. In debug mode, Yes does nothing, and any other answer, including closing the dialog,
	 * runs resetSecondary.
	 */
	protected void confirmReset() {
		boolean debugMode = Flags3.debugMode;
		try {
			// Array order sets the return values: the first button gives YES_OPTION (0), the
			// second NO_OPTION (1) and the third CANCEL_OPTION (2); options[0] is preselected.
			Object[] options = { strings[46],
					strings[45], strings[47] };
			int choice = JOptionPane.showOptionDialog(null, strings[40],
					strings[44], JOptionPane.YES_NO_CANCEL_OPTION,
					JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
			AppContext app = AppContext.getInstance();

			if (!debugMode) {
				if (choice == JOptionPane.YES_OPTION) {
					if (app.checkStatus())
						return;
					app.resetPrimary();
					JOptionPane.showMessageDialog(null, strings[41],
							strings[43], JOptionPane.INFORMATION_MESSAGE);
				}

				// Also reached after a Yes, which returns here because choice is not NO. Cancel or
				// a closed dialog (CLOSED_OPTION, -1) returns as well, so only No with checkStatus
				// true continues.
				if (choice != JOptionPane.NO_OPTION || !app.checkStatus())
					return;
			} else if (choice == JOptionPane.YES_OPTION) {
				return;
			}

			app.resetSecondary();
			JOptionPane.showMessageDialog(null, strings[41],
					strings[42], JOptionPane.INFORMATION_MESSAGE);
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	/**
	 * Checks the source against each item field through independent ifs; every field holds a
	 * distinct item, so at most one branch matches. Branches that return early only skip checks
	 * that could not match anyway.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		boolean debugMode = Flags3.debugMode;
		try {
			AppContext app = AppContext.getInstance();
			// Fetched once for all the branches that open windows.
			Navigator nav = AppContext2.getInstance().getNavigator();

			// Copies every project folder that contains the file named by strings[1] into a new
			// numbered folder under the backup directory.
			if (event.getSource() == backupItem) {
				String rootDir = AppContext2.getProjectsFolder();
				String backupDir = FileUtils.combinePath(AppContext.getInstance().getAppDir(), strings[11]);
				Calendar calendar = Calendar.getInstance();
				int year = calendar.get(Calendar.YEAR);
				// Calendar.MONTH counts from zero, so adding 1 gives 1 to 12.
				int month = calendar.get(Calendar.MONTH) + 1;
				int day = calendar.get(Calendar.DAY_OF_MONTH);
				int n = 1;
				// Parts are joined without padding: year Y, month 3, day 5 and n 1 give Y followed
				// by "351".
				String iteration = month < 10 ? year + "" + month + "" + day + "" + n
						: year + "" + month + "" + day + "" + n;

				// Counts up until the backup name for today is not taken yet
				while (FileUtils.exists(backupDir + "" + iteration)) {
					// Each taken name raises the suffix by one, so a second backup on the same day
					// ends in 2.
					n++;
					iteration = month < 10 ? year + "" + month + "" + day + "" + n
							: year + "" + month + "" + day + "" + n;
				}

				backupDir = FileUtils.combinePath(backupDir, iteration);
				String prefix = rootDir + "";
				ArrayList<String> dirs = FileUtils.listDirectories(rootDir, false);

				for (String dir : dirs) {
					String src = prefix + dir;
					// A folder takes part only when this path is an existing file.
					String params = src + "" + strings[1];

					if (FileUtils.isFile(params)) {
						File file = new File(params);
						long size = file.length();
						if (!debugMode) {
							// Folders with an oversized data file are left out of the backup
							if (size > 65000000) {
								System.out.println(strings[0] + size
										+ strings[31]);
								if (!debugMode)
									continue;
							}
						}

						// Passes the projects root, the new backup folder and the folder name to
						// FileUtils.copy.
						FileUtils.copy(rootDir, backupDir, dir);
					}
				}
			}

			if (event.getSource() == timeoutItem) {
				Dialog2 dialog = new Dialog2(null, strings[37],
						strings[23]);
				// Prefills field 0 with the stored value, or 300 if none is stored.
				int timeout = AppContext2.getInstance().getPreferences().getInt(strings[39], 5 * 60);
				dialog.setText(0, Integer.toString(timeout));
				dialog.showWithMessage(strings[36]);

				// Outside debug mode, a dialog that is not confirmed leaves the preference
				// untouched; in debug mode the field value is stored either way.
				if (!debugMode) {
					if (!dialog.confirmed) {
						if (!debugMode)
							return;
					}
				}

				// Reads field 0 back, stores it under the same key and persists it through
				// savePreferences.
				timeout = dialog.getIntValue(0, 5 * 60, 100, 1000);
				AppContext2.getInstance().getPreferences().putInt(strings[39], timeout);
				AppContext2.getInstance().savePreferences();
			}

			if (event.getSource() == autoSaveItem) {
				// Writes the new tick state and saves it immediately, keeping it in step with the
				// value the constructor loads.
				AppContext2.getInstance().getPreferences().putBoolean(strings[8], autoSaveItem
						.getState());
				AppContext2.getInstance().savePreferences();
			}

			if (event.getSource() == resetItem) {
				confirmReset();
			}

			if (event.getSource() == licenseItem) {
				new SettingsDialog();
				// Runs after the SettingsDialog constructor returns.
				app.refresh();
			}

			if (event.getSource() == docsItem) {
				new AppDialog();
			}

			if (event.getSource() == tutorialItem) {
				new AppDialog();
			}

			if (event.getSource() == exportTableItem) {
				SyncTaskBase syncTask = new SyncTaskBase();
				String dir = FileDialogs.chooseDirectory(strings[34]);

				// Stops unless FileUtils.exists accepts the chosen path; the task object built
				// above is then discarded.
				if (!FileUtils.exists(dir))
					return;

				syncTask.saveFields(dir, app.getProjectName(),
						app.getProjectStore(), null);
			}

			if (event.getSource() == syncFolderItem) {
				SyncTaskBase syncTask = new SyncTaskBase();
				// Unlike exportTableItem, the chosen directory is stored on the task, which
				// runTask then executes.
				syncTask.folder = FileDialogs.chooseDirectory(strings[34]);

				if (!FileUtils.exists(syncTask.folder))
					return;

				AppContext.getInstance().runTask(syncTask);
			}

			if (event.getSource() == writeTablesItem) {
				DataTable dataTable1 = AppContext.getInstance()
						.getMainTable();
				DataTable dataTable2 = AppContext.getInstance()
						.getAuxiliaryTable();
				String tempDir = FileUtils.combinePath(AppContext.getInstance()
						.getAppDir(), strings[13]);
				// The main and auxiliary tables go to two separate file names built from the same
				// directory.
				String storageName1 = tempDir + "" + strings[12];
				String storageName2 = tempDir + "" + strings[27];
				dataTable1.writeTo(storageName1);
				dataTable2.writeTo(storageName2);
			}

			if (event.getSource() == checkUpdateItem) {
				String path = AppContext.getInstance().getDataDirectory();
				// Copies the entry named by strings[32] from the app directory into the data
				// directory.
				FileUtils.copy(AppContext.getInstance().getAppDir(), path,
						strings[32]);
			}

			if (event.getSource() == clearCacheItem) {
				Accumulator3.reset();
			}

			if (event.getSource() == debugItem)
				TableLoader.loadDefaults();

			if (event.getSource() == manualItem) {
				new AppDialog();
			}

			if (event.getSource() == bookmarkItem) {
				new ProgressDialog(true, false);
			}

			if (event.getSource() == reportItem) {
				// Navigator.open receives the window class name, two strings from the table and a
				// flag; reportItem, importItem, updateItem, exportItem, printItem and
				// historyWindowItem pass false, and the other open calls pass true.
				nav.open(RowEditorPane.class.getName(),
						strings[19], strings[19], false);
			}

			if (event.getSource() == importItem) {
				nav.open(ChartModel.class.getName(),
						strings[2], strings[2], false);
			}

			if (event.getSource() == updateItem) {
				nav.open(DebugWindow.class.getName(), strings[3],
						strings[3], false);
			}

			if (event.getSource() == exportItem) {
				nav.open(LockWindow.class.getName(), strings[7],
						strings[7], false);
			}

			if (event.getSource() == lockItem) {
				ProgressTask task = new ProgressTask(null);

				// The accepted flag is read once the ProgressTask constructor returns; clearing
				// and closing happen only outside debug mode and only when it is true.
				if (!debugMode) {
					if (task.accepted) {
						AppContext.getInstance().clearAll();
						nav.closeAll();
					}
				}
			}

			if (event.getSource() == logoutItem) {
				StatsPanel2 panel = new StatsPanel2();
				nav.openPane(panel, null, null);
			}

			if (event.getSource() == statsItem)
				new AppDialog();

			if (event.getSource() == syncItem)
				new AppDialog();

			// Clears the whole context without asking first.
			if (event.getSource() == newDocumentItem)
				AppContext.getInstance().clearAll();

			if (event.getSource() == saveItem) {
				nav.open(TabbedSplitPane.class.getName(),
						strings[26], strings[26], true);
			}

			if (event.getSource() == logItem) {
				nav.open(SyncWindow.class.getName(), strings[5],
						strings[5], true);
			}

			if (event.getSource() == chartFrameItem) {
				nav.open(ChartFrame.class.getName(),
						strings[4], strings[4], true);
			}

			if (event.getSource() == statsWindowItem) {
				nav.open(StatsWindow.class.getName(),
						strings[22], strings[22], true);
			}

			if (event.getSource() == printItem) {
				nav.open(DocsWindow.class.getName(),
						strings[33], strings[33], false);
			}

			if (event.getSource() == findItem) {
				new SearchDialog(null, strings[25],
						AppContext.getInstance().getProjectStore());
				// Read after the search dialog's constructor returns; a null type ends handling
				// with nothing opened.
				String docType = AppContext2.getInstance().selectedType;

				if (docType == null)
					return;

				// Case-insensitive. These three types open the same GeometryPlugin window as
				// aboutItem, and the next three open the same PreviewWindow as previewItem.
				if (docType.equalsIgnoreCase(strings[24])
						|| docType.equalsIgnoreCase(strings[17])
						|| docType.equalsIgnoreCase(strings[28])) {
					nav.open(GeometryPlugin.class.getName(), strings[24],
							strings[30], true);
					return;
				}

				if (docType.equalsIgnoreCase(strings[18])
						|| docType.equalsIgnoreCase(strings[35])
						|| docType.equalsIgnoreCase(strings[38])) {
					nav.open(PreviewWindow.class.getName(), strings[18],
							strings[20], true);
					return;
				}

				// Any other type opens a detail pane over the project store, with the type string
				// used for both remaining arguments.
				nav.openPane(new DetailTabbedPane(AppContext.getInstance().getProjectStore(),
						docType, Category2.Import), docType, docType);
			}

			if (event.getSource() == feedbackItem)
				nav.open(FeedbackWindow.class.getName(),
						strings[10], strings[9], true);

			if (!debugMode) {
				// Handled only outside debug mode, so in debug mode aboutItem does nothing.
				if (event.getSource() == aboutItem) {
					nav.open(GeometryPlugin.class.getName(), strings[24],
							strings[30], true);
					return;
				}
			}

			if (event.getSource() == previewItem)
				nav.open(PreviewWindow.class.getName(), strings[18],
						strings[20], true);

			if (event.getSource() == optionsItem)
				openOptionsDialog();

			// Unlike most calls, the two table strings passed here differ from each other.
			if (event.getSource() == bookmarkWindowItem)
				nav.open(BookmarkWindow.class.getName(),
						strings[16], strings[6], true);

			if (event.getSource() == historyWindowItem)
				nav.open(HistoryWindow.class.getName(),
						strings[14], strings[29], false);

			if (event.getSource() == licenseViewItem)
				nav.open(LicenseViewWindow.class.getName(),
						strings[15], strings[21], true);
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}
}
