/**
 * A piece of work a WorkerThread runs.
 */
public interface Task2
{
  /**
   * May throw any exception. Handling it falls to whoever calls execute.
   */
  void execute() throws Exception;
}
