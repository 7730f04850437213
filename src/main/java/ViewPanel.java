import java.awt.Color;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class ViewPanel
{
	/**
	 * Variables.
	 */
	public Canvas2				mainView;
	public GraphPanel			graphPanel						= new GraphPanel ();
	protected SampleSet		sampleSet;
	public RangeScrollBar		footer;
	public ViewBounds			legend;
	public ToolBar				toolBar					= new ToolBar ();
	public ArrayList<HeaderView>	itemPanels						= new ArrayList<HeaderView>();
	public int					visibleCount					= 1;
	public JLabel				titleLabel						= new JLabel (
			labelText,
			SwingConstants.CENTER);
	public Settings				settings							= new Settings ();
	public int					leftPadding						= 0;
	public int					rightPadding					= 0;
	public int					topPadding						= 0;
	public ValueInspector		inspector						= new ValueInspector ();
	public ToolActions			actions						= new ToolActions ();
	public SelectionModel		selectionModel					= new SelectionModel ();
	public ArrayList<Layer>		overlays						= new ArrayList<Layer> ();
	public AxisGridPainter		gridPainter						= new AxisGridPainter ();
	final AppFlags				context;

	// text of the title label
	private static final String	labelText						= "";

	/**
	 * Constructor.
	 * 
	 */
/*@formatter:off*/
public ViewPanel (AppFlags context)
/*@formatter:on*/
	{
		this.context = context;

		try
		{
			for (int i = 0; i < 4; ++i)
			{
				HeaderView panel = new HeaderView ();
				itemPanels.add (panel);
				// every second panel gets its own colours
				if (i % 2 == 1)
				{
					panel.backgroundColor = new Color (240, 255, 255);
					panel.foregroundColor = Color.RED;
				}
			}
		}
		catch (Exception e)
		{
			ErrorLog.report (e);
		}
	}

	/**
	 * Passes the given sample set to all panels.
	 * 
	 * @param sampleSet
	 *            The sample set to show.
	 */
/*@formatter:off*/
public void setSampleSet (SampleSet sampleSet)
/*@formatter:on*/
	{
		try
		{
			this.sampleSet = sampleSet;
			for (int i = 0; i < itemPanels.size (); ++i)
			{
				itemPanels.get (i).setContext (sampleSet);
			}
			toolBar.setContext (sampleSet);
			inspector.setContext (sampleSet);
			actions.setContext (sampleSet);
		}
		catch (Exception e)
		{
			ErrorLog.report (e);
		}
	}

	/**
	 * Returns the active sample set if any.
	 * 
	 * @return The sample set.
	 */
/*@formatter:off*/
public SampleSet getSampleSet ()
/*@formatter:on*/
	{
		return sampleSet;
	}

	/**
	 * Calls repaint and invalidate for all panels in ViewPanel.
	 */
/*@formatter:off*/
public void refreshAll ()
/*@formatter:on*/
	{
		try
		{
			for (int i = 0; i < itemPanels.size (); ++i)
			{
				itemPanels.get (i).repaint ();
				itemPanels.get (i).invalidate ();
			}
			toolBar.repaint ();
			toolBar.invalidate ();
		}
		catch (Exception e)
		{
			ErrorLog.report (e);
		}
	}

	/**
	 * Sets visibility of panels in ViewPanel.
	 * 
	 * @param contentVisibility
	 *            Whether or not to make panels visible.
	 */
/*@formatter:off*/
public void setContentVisible (boolean contentVisibility)
/*@formatter:on*/
	{
		mainView.setVisible (contentVisibility);
		titleLabel.setVisible (contentVisibility);
		toolBar.setVisible ((contentVisibility) && ((context.displayLevel >= 1) ? true : false));
		footer.setVisible (contentVisibility);
		graphPanel.setVisible (contentVisibility);
		for (HeaderView panel : itemPanels)
		{
			for (int i = 0; i < itemPanels.size (); ++i)
			{
				panel = itemPanels.get (i);
				panel.setVisible ((contentVisibility) && (i < visibleCount));
			}
		}
	}
}
