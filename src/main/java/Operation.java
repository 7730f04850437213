/**
 * An Operation is something that can be applied to a chart.
 */
public abstract class Operation extends ChangeNotifier
{
	/**
	 * Generic boolean flag to be used by sub-classes.
	 */
	public boolean flag=false;

	/**
	 * Used by particular sub-classes of {@link Operation}.
	 */
	public double firstValue=0.0;

	/**
	 * Used by particular sub-classes of {@link Operation}.
	 */
	public double secondValue=0.0;

	/**
	 * Used by particular sub-classes of {@link Operation}.
	 */
	public double thirdValue=0.0;

	/**
	 * Used by particular sub-classes of {@link Operation}.
	 */
	public double fourthValue=0.0;

	public static boolean globalFlag;

	/**
	 * Apply this operation using an input event.
	 *
	 * @param event input event
	 */
	abstract public void apply(InputEvent event);

	/**
	 * Apply this operation to a chart.
	 *
	 * @param chart destination of operation
	 */
	abstract public void applyTo(ChartRenderer chart);

	/**
	 * Restore default state of {@link Operation} object.
	 */
	abstract public void reset();
}
