/**
 * Where a stored job stands.
 */
public enum TaskState
{
  /**
   * The three Finished states all end a job. The task table shows their elapsed time up to the end
   * date.
   */
  Waiting, Working, FinishedFailure, FinishedHalted, FinishedSuccess
}
