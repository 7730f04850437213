/*
 * Builds the parts tied to one host: the constructor stores the host, sets mode to -9999, creates
 * the style sets, border stores, cache, registry and button 1 and 2 click handlers, and leaves
 * handler and options null.
 */
import java.awt.event.MouseEvent;

public class ComponentSet
{
	public int				mode;
	public SampleSet		primaryStyle;
	public SampleSet		secondaryStyle;
	public SampleSet		tertiaryStyle;
	public Store			leftBorder;
	public Store			rightBorder;
	public Cache			layout;
	public MouseButtonClickHandler	pinnedFirst;
	public Registry			strategy;
	public MouseButtonClickHandler	pinnedSecond;
	public Grid2			handler;
	public Document3		options;

	final Host				owner;

	protected ComponentSet (Host owner)
	{
		this.owner = owner;
		mode = -9999;

		primaryStyle = new SampleSet ();
		secondaryStyle = new SampleSet ();
		tertiaryStyle = new SampleSet ();
		leftBorder = new Store ();
		rightBorder = new Store (true);
		layout = new Cache ();
		pinnedFirst = new MouseButtonClickHandler (MouseEvent.BUTTON1);
		strategy = new Registry ();
		pinnedSecond = new MouseButtonClickHandler (MouseEvent.BUTTON2);
		// Each construction with debug flags on flips the shared AppContext.toggled, so two
		// constructions restore its earlier value.
		if (DebugFlags.enabled)
		{
			AppContext.toggled = !AppContext.toggled;
		}
	}
}
