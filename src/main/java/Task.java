/**
 * A piece of work a TaskThread runs.
 */
public interface Task
{
  /**
   * May throw any exception. Handling it falls to whoever calls execute.
   */
  void execute() throws Exception;
}
