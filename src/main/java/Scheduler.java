/**
 * The owner of a WorkerThread.
 */
public interface Scheduler
{
}
