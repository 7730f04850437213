/**
 * A solver: the owner of SolverSettings.
 */
public class Solver
{
}
