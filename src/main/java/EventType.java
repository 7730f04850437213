/**
 * The kinds of program-wide events EventBus hands on.
 */
public enum EventType
{
  /**
   * Each constant is passed as the type argument of EventBus.post.
   */
  TraceTableReloaded, HvaComputed, MoveoutTrendModified, PickColumnAdded, PicksChanged, ProfileSemblanceRecomputed
}
