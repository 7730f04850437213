/**
 * One CDP of a ProfileDataModel: its table row, CDP number, skip flag, reflection and source position.
 */
public class ProfileEntry
{
  protected final ProfileDataModel owner;
  /**
   * key is the CDP number. loadEntries fills every field from one table row.
   */
  public int row, key, skip, reflection, sourceX, sourceY, sourceZ;

  public ProfileEntry(ProfileDataModel owner) { this.owner = owner; }
}
