/**
 * Chain holding a time series and an axis painter.
 */
public class Pipeline
{
	final PipelineGroup owner;

	/** Pipeline name */
	public String name;

	/** Data series tool */
	public ToolActions timeSeries;

	/** Chain entry holding the time series */
	public ChainEntry seriesEntry;

	/** Axis painter */
	public AxisGridPainter axisPainter;

	/** Chain group */
	public ChartScene chain;

	/**
	 * Constructor
	 *
	 * @param owner owning group
	 * @param colorMap color map passed to the chain
	 * @param bounds bounds passed to the chain
	 */
	public Pipeline(PipelineGroup owner, ColorMap colorMap, ViewBounds bounds)
	{
		boolean toggle=AppFlags2.toggleMode;

		this.owner=owner;

		name="";

		timeSeries=new ToolActions();

		seriesEntry=new ChainEntry();

		axisPainter=new AxisGridPainter();

		chain=new ChartScene(bounds,colorMap);

		// Entry for the time series
		seriesEntry.target=timeSeries;
		seriesEntry.order=0;

		chain.getEntries().add(seriesEntry);

		axisPainter.showLeftLabels=true;
		axisPainter.showRightLabels=true;


		// Entry for the axis painter, placed last
		ChainEntry axisEntry=new ChainEntry();
		axisEntry.target=axisPainter;
		axisEntry.order=9999;

		chain.getEntries().add(axisEntry);

		if (toggle)
			AppContext.toggleState=!AppContext.toggleState;

	}
}
