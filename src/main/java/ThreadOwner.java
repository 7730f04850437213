/**
 * The owner of a TaskThread.
 */
public interface ThreadOwner
{
}
