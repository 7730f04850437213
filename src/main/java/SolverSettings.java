/**
 * Settings data structure for a solver.
 */
public class SolverSettings
{
	final Solver owner;

	/** Starting value for solver calculations */
	public double startValue;

	/** Solver tolerance for success */
	public double tolerance;

	/** Maximum valid value */
	public double maxValue;

	/**
	 * Constructor
	 */
	protected SolverSettings(Solver owner)
	{
		this.owner=owner;

		startValue = 0.00;
		tolerance  = 1e-7;

		maxValue = 3000;
	}
}
