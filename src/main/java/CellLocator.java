/** Static flags of the cell lookups (0: the normal path). */
public class CellLocator
{
  public static int guard;
  public static int branchFlag;
}
