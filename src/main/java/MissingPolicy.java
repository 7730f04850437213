/** Where a zone applies: not used, inside or outside its bounds. */
public enum MissingPolicy
{
  /**
   * Declaration order fixes ordinals: NotUsed 0, Inside 1, Outside 2.
   */
  NotUsed, Inside, Outside
}
