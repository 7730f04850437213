/**
 * A search a WorkerThread2 runs.
 */
public interface SearchWorker
{
  /**
   * Exceptions are not caught here; they reach the caller that runs it.
   */
  void execute() throws Exception;
}
