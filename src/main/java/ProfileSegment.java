import java.util.ArrayList;

/**
 * A near-surface segment of a ProfileDataModel: its flag, CDP, level, low- and high-velocity zone
 * depths and its point ranges (first and last point, first and last source point).
 */
public class ProfileSegment
{
  protected final ProfileDataModel owner;
  public int flag, cdp;
  public double level, lowDepth, highDepth;
  /**
   * Each entry is {first, last, firstSource, lastSource}. loadSegments adds two entries per table
   * row.
   */
  public final ArrayList<int[]> points = new ArrayList<>();

  public ProfileSegment(ProfileDataModel owner) { this.owner = owner; }

  public void addPoints(int first, int last, int firstSource, int lastSource)
  {
    points.add(new int[] { first, last, firstSource, lastSource });
  }
}
