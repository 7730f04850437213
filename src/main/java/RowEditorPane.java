/*
 * Builds a side-by-side view: a left control panel picks a test type, per-row names, an
 * interpolator and value sources, and a right ChartPanel draws up to five canvases. loadItems
 * fills the row and test-type choices from the project store, and the two buttons either reload
 * those lists or redraw the rows. A redraw opens one or two data tables for each visible row,
 * named from the test type and the row name, and layers them on that row's canvas as red and blue
 * models. The count combo sets how many canvases show and how many rows are redrawn.
 */
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;

public class RowEditorPane extends JSplitPane implements ActionListener, ConfigStore, ItemListener, Chartable {

	/**
	 * One CheckBoxPanel per canvas, matched to outputPanel's canvases by index; built in
	 * buildPanel and read by updateRow and loadItems.
	 */
	protected ArrayList<CheckBoxPanel> rows;
	/**
	 * leftPanel supplies the value source of the blue secondary model and rightPanel that of the
	 * red primary model.
	 */
	protected OptionSelector leftPanel;
	protected OptionSelector rightPanel;
	protected JTextField interpolatorField;
	protected JComboBox<String> countCombo;
	protected Flags testTypeCombo;
	protected JButton addButton;
	protected JButton deleteButton;
	/**
	 * Fixed at five; sets both the number of canvases in outputPanel and the number of row panels
	 * and count choices.
	 */
	protected int rowCount;
	protected ChartPanel outputPanel;
	private static final String[] strings;

	static {
		// Uses the same scheme as the other literal tables: seventeen slots are filled in order,
		// and each literal is XORed by position with a five-value key and interned before the
		// array is published.
		String[] decoded = new String[17];
		String[] in = decoded;
		int idx = 0;
		String lastLit = "";
		int state = -1;
		String[] storeTarget = in;
		int sp = idx;
		decode:
		while (true) {
			int st = state;
			String cur = lastLit;
			char[] chars = cur.toCharArray();
			int clen = chars.length;
			int i = 0;
			while (clen > i) {
				char[] cb = chars;
				int cj = i;
				char c = cb[cj];
				int key;
				switch (i % 5) {
				case 0: key = 45; break;
				case 1: key = 23; break;
				case 2: key = 30; break;
				case 3: key = 93; break;
				default: key = 45; break;
				}
				cb[cj] = (char)(c ^ key);
				i++;
			}
			String interned = new String(chars).intern();
			String literal = interned;
			switch (st) {
			case 0:
				storeTarget[sp] = literal;
				in = decoded;
				idx = 2;
				lastLit = "";
				state = 1;
				break;
			case 1:
				storeTarget[sp] = literal;
				in = decoded;
				idx = 3;
				lastLit = "";
				state = 2;
				break;
			case 2:
				storeTarget[sp] = literal;
				in = decoded;
				idx = 4;
				lastLit = "";
				state = 3;
				break;
			case 3:
				storeTarget[sp] = literal;
				in = decoded;
				idx = 5;
				lastLit = "";
				state = 4;
				break;
			case 4:
				storeTarget[sp] = literal;
				in = decoded;
				idx = 6;
				lastLit = "";
				state = 5;
				break;
			case 5:
				storeTarget[sp] = literal;
				in = decoded;
				idx = 7;
				lastLit = "";
				state = 6;
				break;
			case 6:
				storeTarget[sp] = literal;
				in = decoded;
				idx = 8;
				lastLit = "";
				state = 7;
				break;
			case 7:
				storeTarget[sp] = literal;
				in = decoded;
				idx = 9;
				lastLit = "";
				state = 8;
				break;
			case 8:
				storeTarget[sp] = literal;
				in = decoded;
				idx = 10;
				lastLit = "";
				state = 9;
				break;
			case 9:
				storeTarget[sp] = literal;
				in = decoded;
				idx = 11;
				lastLit = "";
				state = 10;
				break;
			case 10:
				storeTarget[sp] = literal;
				in = decoded;
				idx = 12;
				lastLit = "";
				state = 11;
				break;
			case 11:
				storeTarget[sp] = literal;
				in = decoded;
				idx = 13;
				lastLit = "";
				state = 12;
				break;
			case 12:
				storeTarget[sp] = literal;
				in = decoded;
				idx = 14;
				lastLit = "";
				state = 13;
				break;
			case 13:
				storeTarget[sp] = literal;
				in = decoded;
				idx = 15;
				lastLit = "";
				state = 14;
				break;
			case 14:
				storeTarget[sp] = literal;
				in = decoded;
				idx = 16;
				lastLit = "";
				state = 15;
				break;
			case 15:
				storeTarget[sp] = literal;
				strings = decoded;
				break decode;
			default:
				storeTarget[sp] = literal;
				in = decoded;
				idx = 1;
				lastLit = "";
				state = 0;
				break;
			}
			storeTarget = in;
			sp = idx;
			continue;
		}
	}

	/**
	 * Title and key are taken from the decoded table; key and description share the same entry.
	 */
	@Override
	public String getTitle() { return strings[6]; }
	@Override
	public String getKey() { return strings[0]; }
	@Override
	public String getDescription() { return strings[0]; }
	@Override
	public boolean isEditable() { return false; }

	public RowEditorPane() {
		super(1);
		this.rows = new ArrayList<>();
		this.leftPanel = new OptionSelector();
		this.rightPanel = new OptionSelector();
		this.interpolatorField = new JTextField("");
		this.countCombo = new JComboBox<>();
		this.testTypeCombo = new Flags();
		this.rowCount = 5;
		try {
			// outputPanel must exist before buildPanel, because adding the first combo item and
			// the later setSelectedIndex call fire item events that reach itemStateChanged, which
			// calls outputPanel.setCount.
			this.outputPanel = new ChartPanel(this.rowCount);
			this.outputPanel.setCount(3);
			this.outputPanel.setEditable(false);
			setLeftComponent(buildPanel());
			setRightComponent(this.outputPanel);
			// Runs after buildPanel because it fills the options of the row panels created there.
			loadItems();
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	protected JComponent buildPanel() {
		boolean tb = DetailTabbedPane.checked;
		try {
			int r = 0;
			BoxPanel box = new BoxPanel(Orientation.Vertical, 0, null);
			this.addButton = box.addButton(strings[10], this, 0);
			this.deleteButton = box.addButton(strings[12], this, 0);
			BasePanel panel = box.addGroup(0, strings[8], 0);
			int idx = 0;
			panel.addRow(idx++, new JLabel(strings[9]), this.countCombo);
			panel.addRow(idx++, new JLabel(strings[13]), this.testTypeCombo);
			panel.addRow(idx++, new JLabel(strings[16]), this.interpolatorField);
			panel.addRow(idx++, new JLabel(strings[15]), this.leftPanel);
			panel.addRow(idx++, new JLabel(strings[7]), this.rightPanel);
			this.testTypeCombo.setLabel(strings[11]);
			this.testTypeCombo.getChangeNotifier().addListener(this);
			// The listener is attached before any items are added, so filling the combo already
			// resizes outputPanel.
			this.countCombo.addItemListener(this);
			BasePanel rowsPanel = box.addGroup(0, strings[14], 0);
			// Each row adds the count choice r+1, so combo index i means i+1 rows; both boxes of
			// each row start selected.
			while (r < this.rowCount) {
				this.countCombo.addItem(Integer.toString(r + 1));
				CheckBoxPanel row = new CheckBoxPanel(this, this, this);
				rowsPanel.addRow(r, row.options, row.firstBox, row.secondBox, 10, 0, 0);
				row.secondBox.setSelected(true);
				row.firstBox.setSelected(true);
				this.rows.add(row);
				r++;
				// When DetailTabbedPane.checked is set, only the first row is built, and the
				// default selection, gap and alignment are skipped.
				if (tb) {
					return box;
				}
			}
			// Index 2 selects three rows, matching the initial setCount(3).
			this.countCombo.setSelectedIndex(2);
			box.addGap(10);
			Alignment.apply(box, -2, null, true);
			return box;
		} catch (Exception e) {
			ErrorLog.log(e);
			return null;
		}
	}

	protected void refreshRows() {
		boolean tb = DetailTabbedPane.checked;
		try {
			int j = 0;
			// The bound is inclusive: selected index 2 redraws rows 0, 1 and 2, and with no
			// selection (-1) nothing is redrawn before the refresh.
			while (j <= this.countCombo.getSelectedIndex()) {
				updateRow(j);
				j++;
				if (tb) {
					return;
				}
			}
			this.outputPanel.refresh();
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	protected void updateRow(int rowIndex) {
		try {
			AppContext ctx = AppContext.getInstance();
			CheckBoxPanel row = this.rows.get(rowIndex);
			// The canvas and the row share the index; an index past the built rows throws, and the
			// exception is only logged.
			Canvas2 canvas = this.outputPanel.getCanvas(rowIndex);
			canvas.getRenderer().setLineMode(LineMode.Normal);
			// Cleared first so that each redraw rebuilds the layers instead of stacking them on
			// earlier ones.
			canvas.clear();
			String testType = this.testTypeCombo.getSelected();
			String name = row.options.getSelected();
			String suffix;
			String table;
			boolean selected = row.firstBox.isSelected();
			if (!DetailTabbedPane.checked) {
				if (selected) {
					// The grid layer is added only along with the primary model, so a row that
					// shows only the secondary curve has no grid.
					canvas.addLayer(new AxisGridPainter(), -9999);
					suffix = strings[5];
					table = strings[1];
					// The table name is formatted from the test type, the row name and two table
					// entries; the primary model reads table strings[1], and the secondary model
					// below reads strings[2].
					suffix = String.format(strings[4], new Object[] { testType, name, suffix, table });
					table = strings[1];
					DataTable second = ctx.getProjectStore().openTable(table, suffix, Options2.defaultMode);
					row.primaryModel = new PanelModel();
					row.primaryModel.visible = true;
					row.primaryModel.setTable(second);
					row.primaryModel.setTestType(testType);
					row.primaryModel.setName(name);
					// The interpolator is read from the text field through clampIntField with the
					// arguments 3, 3 and 21 on every redraw.
					row.primaryModel.interpolator = SwingUtils.clampIntField(this.interpolatorField, 3, 3, 21);
					row.primaryModel.valueSource = this.rightPanel.getSelection();
					row.primaryModel.color = Color.RED;
					canvas.addLayer(row.primaryModel, -9999);
				}
				selected = row.secondBox.isSelected();
			}
			if (selected) {
				suffix = strings[3];
				table = strings[2];
				suffix = String.format(strings[4], new Object[] { testType, name, suffix, table });
				table = strings[2];
				DataTable second = ctx.getProjectStore().openTable(table, suffix, Options2.defaultMode);
				row.secondaryModel = new PanelModel();
				row.secondaryModel.visible = true;
				row.secondaryModel.setTable(second);
				row.secondaryModel.setTestType(testType);
				row.secondaryModel.setName(name);
				row.secondaryModel.interpolator = SwingUtils.clampIntField(this.interpolatorField, 3, 3, 21);
				row.secondaryModel.valueSource = this.leftPanel.getSelection();
				row.secondaryModel.color = Color.BLUE;
				canvas.addLayer(row.secondaryModel, -9999);
			}
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	protected void loadItems() {
		boolean tb = DetailTabbedPane.checked;
		try {
			String invTable = strings[2];
			String valTable = strings[1];
			// Loads one list from the two table entries that updateRow also opens, and gives that
			// list to every row's options and to the test-type combo.
			ArrayList tests = AppContext.getInstance().getProjectStore().loadList(invTable, valTable);
			for (CheckBoxPanel row : this.rows) {
				row.options.setItems(tests);
				if (tb) {
					return;
				}
			}
			this.testTypeCombo.setItems(tests);
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	/**
	 * Registered as the test-type listener but empty, so a new test type takes effect only at the
	 * next refreshRows.
	 */
	public void onChange(Object eventSource, Object eventData) {
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		try {
			if (e.getSource() == this.countCombo) {
				// Runs for both deselect and select events; each sets the canvas count from the
				// current index, so index 2 shows three canvases.
				this.outputPanel.setCount(this.countCombo.getSelectedIndex() + 1);
			}
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			AppContext.getInstance();
			Object source = e.getSource();
			JButton button = this.addButton;
			if (!DetailTabbedPane.checked) {
				// The add button reloads the choice lists and the delete button redraws the rows;
				// when DetailTabbedPane.checked is set, the add button redraws instead.
				if (source == button) {
					loadItems();
					return;
				}
				source = e.getSource();
				button = this.deleteButton;
			}
			if (source != button) {
				return;
			}
			refreshRows();
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}
}
