/**
 * The owner of a WorkerThread3.
 */
public interface TaskHost
{
}
