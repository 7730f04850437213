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
	public ChainEntry filter;

	/** Axis painter */
	public AxisGridPainter limiter;

	/** Chain group */
	public ChartScene chain;

	/**
	 * Constructor
	 *
	 * @param owner owning group
	 * @param parameterColorMap color map passed to the chain
	 * @param parameterScaleGrid bounds passed to the chain
	 */
	public Pipeline(PipelineGroup owner, ColorMap parameterColorMap, ViewBounds parameterScaleGrid)
	{
		boolean toggle=AppFlags2.toggleMode;

		this.owner=owner;

		name="";

		timeSeries=new ToolActions();

		filter=new ChainEntry();

		limiter=new AxisGridPainter();

		chain=new ChartScene(parameterScaleGrid,parameterColorMap);

		// Entry for the time series
		filter.target=timeSeries;
		filter.order=0;

		chain.getEntries().add(filter);

		limiter.showLeftLabels=true;
		limiter.showRightLabels=true;


		// Entry for the axis painter, placed last
		ChainEntry limiterEntry=new ChainEntry();
		limiterEntry.target=limiter;
		limiterEntry.order=9999;

		chain.getEntries().add(limiterEntry);

		if (toggle)
			AppContext.toggleState=!AppContext.toggleState;

	}
}
