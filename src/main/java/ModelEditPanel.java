/*
 * Builds an editor panel for a LayerModel and writes its settings back into the model. The
 * constructor stacks, top to bottom, a label and scrollable table for the model's upper table, the
 * same for its lower table, a mode combo box, a card panel and a unit-scale field. The card panel
 * holds one sub-panel for fixed elevation and one for fixed depth, and itemStateChanged swaps
 * between them to follow the combo. As a TabPage, apply reads the combo and the text fields into
 * the model, while refresh and reset rebuild the table adapters from the model.
 */
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collections;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

public class ModelEditPanel extends BoxPanel implements ItemListener, ActionListener, TabPage {
	protected LayerModel model;
	protected JTextField unitScaleField, depthSpanField, referenceDepthField, fixedValueField;
	protected JComboBox<String> modeCombo;
	protected JPanel cardPanel = new JPanel();
	protected CardLayout cardLayout = new CardLayout();
	protected BoxPanel fixedElevationPanel;
	protected BoxPanel fixedDepthPanel;
	protected JTable upperTable = new JTable();
	protected JTable lowerTable = new JTable();
	private static final String[] labels;

	/**
	 * Layout order matters: each addComponent or addGap call appends below the one before it, so
	 * moving a call moves the widget on screen.
	 */
	public ModelEditPanel(LayerModel model) {
		super(Orientation.Vertical, 0, null);
		boolean stopped = ToolState.stopped;
		try {
			this.model = model;
			this.referenceDepthField = new JTextField(labels[7]);
			this.depthSpanField = new JTextField("");
			this.fixedValueField = new JTextField(labels[5]);
			addComponent(new JLabel(labels[2]), 0);
			this.upperTable.setShowGrid(true);
			this.upperTable.setGridColor(Color.LIGHT_GRAY);
			this.upperTable.setModel(new TableModelAdapter(this.model.upperTable));
			addComponent(new JScrollPane(this.upperTable), 11);
			addComponent(new JLabel(labels[6]), 0);
			this.lowerTable.setShowGrid(true);
			this.lowerTable.setGridColor(Color.LIGHT_GRAY);
			this.lowerTable.setModel(new TableModelAdapter(this.model.lowerTable));
			addComponent(new JScrollPane(this.lowerTable), 11);
			this.cardPanel.setLayout(this.cardLayout);
			this.fixedDepthPanel = new BoxPanel(Orientation.Vertical, 0, null);
			this.fixedElevationPanel = new BoxPanel(Orientation.Vertical, 0, null);

			// These assignments replace the fields created at the top of the constructor; the
			// replacements are the ones placed in the cards and the ones apply reads.
			this.referenceDepthField = this.fixedDepthPanel.addTextField(labels[4], labels[7], null);
			this.depthSpanField = this.fixedDepthPanel.addTextField(labels[1], "", null);
			this.fixedDepthPanel.addGap(10);
			this.fixedValueField = this.fixedElevationPanel.addTextField(labels[3], "", null);
			this.fixedElevationPanel.addGap(10);

			addGap(14);
			this.modeCombo = addComboBox(labels[8], this);
			DepthType[] modes = DepthType.values();
			int index = 0;
			// Adds each DepthType description to the combo in values() order, then runs the
			// remaining setup once and breaks; apply depends on this order to map a combo index
			// back to a constant.
			while (true) {
				if (index < modes.length) {
					this.modeCombo.addItem(modes[index].Description);
					index++;
					if (stopped) {
						break;
					}
					continue;
				}
				// Selecting index 0 requires DepthType to have at least one constant, or
				// setSelectedIndex throws and the catch logs it, leaving the rest of the panel
				// unbuilt.
				this.modeCombo.setSelectedIndex(0);
				// Cards are keyed by the same description strings the combo shows, so the selected
				// item's text can be passed straight to CardLayout.show.
				this.cardPanel.add(this.fixedElevationPanel, DepthType.FixedElevation.Description);
				this.cardPanel.add(this.fixedDepthPanel, DepthType.FixedDepth.Description);
				addComponent(this.cardPanel, 10);
				this.unitScaleField = addTextField(labels[0], labels[5], null);

				addGap(14);
				break;
			}
			AppContext.getInstance();
			// Shows the card for the initial selection so the visible card matches the combo
			// before any item event fires.
			this.cardLayout.show(this.cardPanel, (String) this.modeCombo.getSelectedItem());
		}
		catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	@Override
	public void refresh() {
		try {
			this.upperTable.setModel(new TableModelAdapter(this.model.upperTable));
		}
		catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}

	protected void applyChanges() {
		try {
			apply();
			Accumulator3.update(this.model.label, -888.0, 888.0);
		}
		catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	/**
	 * A combo item whose text names no card leaves the current card showing, since CardLayout.show
	 * ignores unknown names.
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		try {
			this.cardLayout.show(this.cardPanel, (String) this.modeCombo.getSelectedItem());
		}
		catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	@Override
	public ChangeNotifier getConfig() {
		return null;
	}

	@Override
	public boolean isInputValid() {
		return true;
	}

	/**
	 * The selected index is used directly as an ordinal into DepthType.values(); every field goes
	 * through SwingUtils.clampDoubleField with the constants passed here.
	 */
	@Override
	public void apply() {
		try {
			int selectedIndex = this.modeCombo.getSelectedIndex();
			this.model.depthType = DepthType.values()[selectedIndex];
			this.model.unitScale = SwingUtils.clampDoubleField(this.unitScaleField, 200.0, 10.0, 999999.0);
			this.model.referenceDepth = SwingUtils.clampDoubleField(this.referenceDepthField, 200.0, -999999.0, 999999.0);
			this.model.depthSpan = SwingUtils.clampDoubleField(this.depthSpanField, 0.0, 0.0, 999999.0);
			this.model.fixedValue = SwingUtils.clampDoubleField(this.fixedValueField, 0.0, -999999.0, 999999.0);
		}
		catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	/**
	 * Rebuilds both table adapters from the model, unlike refresh, then sorts the Accumulator3
	 * entry list found under labels[9] in place.
	 */
	@Override
	public void reset() {
		try {
			this.upperTable.setModel(new TableModelAdapter(this.model.upperTable));
			this.lowerTable.setModel(new TableModelAdapter(this.model.lowerTable));
			Collections.sort(Accumulator3.getEntries(labels[9]));
		}
		catch (Exception e) {
			ErrorLog.log(e);
		}
	}
	static {
		String[] encoded = { "", "", "", "", "", "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		// Each character is XORed with one of five fixed keys picked by its position mod 5, so
		// position 5 reuses the key of position 0; the result is interned.
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				int key;
				switch (pos % 5) {
					case 0:
						key = 12;
						break;
					case 1:
						key = 93;
						break;
					case 2:
						key = 116;
						break;
					case 3:
						key = 32;
						break;
					default:
						key = 83;
						break;
				}
				chars[pos] = (char) (chars[pos] ^ key);
			}
			decoded[index] = new String(chars).intern();
		}
		labels = decoded;
	}
}
