import java.awt.Color;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class ViewPanel
{
	/**
	 * Variables.
	 */
	public Canvas2				titleStyle;
	public GraphPanel			rowRenderer						= new GraphPanel ();
	protected SampleSet		renderer;
	public RangeScrollBar		chartRenderer;
	public ViewBounds			legendRenderer;
	public ToolBar				gridRenderer					= new ToolBar ();
	public ArrayList<HeaderView>	itemPanels						= new ArrayList<HeaderView>();
	public int					visibleCount					= 1;
	public JLabel				titleLabel						= new JLabel (
			labelText,
			SwingConstants.CENTER);
	public Settings				toolbar							= new Settings ();
	public int					leftPadding						= 0;
	public int					rightPadding					= 0;
	public int					topPadding						= 0;
	public ValueInspector		menuModel						= new ValueInspector ();
	public ToolActions			tableModel						= new ToolActions ();
	public SelectionModel		selectionModel					= new SelectionModel ();
	public ArrayList<Layer>		overlays						= new ArrayList<Layer> ();
	public AxisGridPainter		eventRouter						= new AxisGridPainter ();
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
	 * @param renderer
	 *            The sample set to show.
	 */
/*@formatter:off*/
public void applyRenderer (SampleSet renderer)
/*@formatter:on*/
	{
		try
		{
			this.renderer = renderer;
			for (int i = 0; i < itemPanels.size (); ++i)
			{
				itemPanels.get (i).setContext (renderer);
			}
			gridRenderer.setContext (renderer);
			menuModel.setContext (renderer);
			tableModel.setContext (renderer);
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
public SampleSet getRenderer ()
/*@formatter:on*/
	{
		return renderer;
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
			gridRenderer.repaint ();
			gridRenderer.invalidate ();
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
		titleStyle.setVisible (contentVisibility);
		titleLabel.setVisible (contentVisibility);
		gridRenderer.setVisible ((contentVisibility) && ((context.displayLevel >= 1) ? true : false));
		chartRenderer.setVisible (contentVisibility);
		rowRenderer.setVisible (contentVisibility);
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
