/**
 * What a RefreshTask refreshes on each tick of its timer.
 */
public interface TaskService
{
  /**
   * Takes no arguments and returns nothing. Each tick is one call.
   */
  void refresh();
}
