/**
 * The form that owns a WorkerThread2.
 */
public interface RouteOptimizer2
{
}
