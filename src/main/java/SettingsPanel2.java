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

/**
 * Panel for editing the tables and depth settings of a
 * <CODE>LayerModel</CODE>.
 */
public class SettingsPanel2 extends BoxPanel implements ItemListener,ActionListener,TabPage
{
	/** Associated <CODE>LayerModel</CODE> object */
	protected LayerModel model;

	/** Selects between different modes of data entry */
	protected JComboBox<String> modeSelector;

	/** Changes depending on which mode is used */
	protected JPanel cardPanel=new JPanel();

	/** Controls the display of different card panels */
	protected CardLayout cardLayout=new CardLayout();

	/** Fields read into the model by apply() */
	protected JTextField referenceDepthField=new JTextField(strings[8]), depthSpanField=new JTextField(""), fixedValueField=new JTextField(strings[5]), ratioField;

	/** Labels and text fields for fixed depth values */
	protected BoxPanel depthGroup;

	/** Label and text field for fixed elevation values */
	protected BoxPanel elevationGroup;

	/** Shows the model's upper table */
	protected JTable upperTable=new JTable();

	/** Shows the model's lower table */
	protected JTable lowerTable=new JTable();

	private static final String[] strings;
	static
	{
		strings=new String[10];

		// Decode the string table
		for(int n=0;n<strings.length;n++)
		{
			char[] cs="".toCharArray();
			for(int i=0;i<cs.length;i++)
			{
				int k;
				switch (i%5)
				{
					case 0: k=88; break;
					case 1: k=45; break;
					case 2: k=115; break;
					case 3: k=23; break;
					default: k=22; break;
				}
				cs[i]^=k;
			}
			strings[n]=new String(cs).intern();
		}
	}

	/**
	 * Builds the tables, the mode selector and the value inputs.
	 *
	 * @param model associated LayerModel
	 */
	public SettingsPanel2(LayerModel model)
	{
		super(Orientation.Vertical,0,null);
		boolean debug=AppFlags3.debugMode;

		try
		{
			// Set associated LayerModel object
			this.model=model;

			addComponent(new JLabel(strings[9]),0);

			upperTable.setShowGrid(true);
			upperTable.setGridColor(Color.LIGHT_GRAY);

			upperTable.setModel(new TableModelAdapter(this.model.upperTable));

			addComponent(new JScrollPane(upperTable),11);

			addComponent(new JLabel(strings[4]),0);

			lowerTable.setShowGrid(true);
			lowerTable.setGridColor(Color.LIGHT_GRAY);

			lowerTable.setModel(new TableModelAdapter(this.model.lowerTable));

			addComponent(new JScrollPane(lowerTable),11);

			cardPanel.setLayout(cardLayout);

			depthGroup    =new BoxPanel(Orientation.Vertical,0,null);
			elevationGroup=new BoxPanel(Orientation.Vertical,0,null);

			referenceDepthField=depthGroup    .addTextField(strings[2],strings[8],null);
			depthSpanField=depthGroup    .addTextField(strings[1],""        ,null);
			               depthGroup    .addGap(10);
			fixedValueField=elevationGroup.addTextField(strings[7],""        ,null);
			               elevationGroup.addGap(10);

			addGap(14);

			modeSelector=addComboBox(strings[3],this);

			for(DepthType depthType:DepthType.values())
			{
				try
				{
					modeSelector.addItem(depthType.Description);

					if (debug) break;
				}
				catch (Exception x)
				{
					throw x;
				}
			}

			if (!debug)
			{
				modeSelector.setSelectedIndex(0);

				cardPanel.add(elevationGroup,DepthType.FixedElevation.Description);

				cardPanel.add(depthGroup,DepthType.FixedDepth.Description);

				addComponent(cardPanel,10);

				ratioField=addTextField(strings[6],strings[5],null);

				addGap(14);
			}


			AppContext.getInstance();

			// Display default mode
			cardLayout.show(cardPanel,(String)modeSelector.getSelectedItem());
		}
		catch (Exception x)
		{
			ErrorLog.log(x);
		}
	}

	/**
	 * Update upper table on refresh.
	 */
	@Override
	public void refresh ()
	{
		try
		{
			upperTable.setModel(new TableModelAdapter(model.upperTable));
		}
		catch (Exception x)
		{
			ErrorLog.log(x);
		}
	}

	/**
	 * Does nothing.
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
	}

	/**
	 * Applies the fields to the model, then updates the accumulator
	 * for the model's label.
	 */
	protected void onCancel()
	{
		try
		{
			// Apply current settings
			apply();

			Accumulator3.update(model.label,-888.0,888.0);
		}
		catch (Exception x)
		{
			ErrorLog.log(x);
		}
	}

	/**
	 * Shows the card panel for the selected mode.
	 */
	@Override
	public void itemStateChanged(ItemEvent e)
	{
		try
		{
			cardLayout.show(cardPanel,(String)modeSelector.getSelectedItem());
		}
		catch (Exception x)
		{
			ErrorLog.log(x);
		}
	}

	/**
	 * @return always null
	 */
	@Override
	public ChangeNotifier getConfig() { return null; }

	/**
	 * @return always true
	 */
	@Override
	public boolean isInputValid() {return true;}

	/**
	 * Saves mode selection and the field values in the
	 * <CODE>LayerModel</CODE> object.
	 */
	@Override
	public void apply()
	{
		try
		{
			int si=modeSelector.getSelectedIndex();
			model.depthType=DepthType.values()[si];

			model.unitScale=SwingUtils.clampDoubleField(ratioField,200,10,999999);
			model.referenceDepth=SwingUtils.clampDoubleField(referenceDepthField,200,-999999,999999);
			model.depthSpan=SwingUtils.clampDoubleField(depthSpanField,0,0,999999);
			model.fixedValue=SwingUtils.clampDoubleField(fixedValueField,0,-999999,999999);
		}
		catch (Exception x)
		{
			ErrorLog.log(x);
		}
	}

	/**
	 * Reloads both tables from the model and sorts the accumulator entries.
	 */
	@Override
	public void reset()
	{
		try
		{
			upperTable.setModel(new TableModelAdapter(model.upperTable));
			lowerTable.setModel(new TableModelAdapter(model.lowerTable));

			Collections.sort(Accumulator3.getEntries(strings[0]));
		}
		catch (Exception x)
		{
			ErrorLog.log(x);
		}
	}
}
