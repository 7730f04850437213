/**
 * A piece of work a WorkerThread3 runs.
 */
public interface Task3
{
  /**
   * May throw any exception. Handling it falls to whoever calls execute.
   */
  void execute() throws Exception;
}
