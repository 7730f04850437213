/**
 * The owner of a TaskThread2.
 */
public interface TaskDispatcher
{
}
