/** Static flags of the cell lookups (0: the normal path). */
public class CellLocator
{
  public static int guard;
  public static int branchFlag;

  /** The levels of the layered model whose offsets locate a pair. */
  protected final SettingsTable table;

  public CellLocator(SettingsTable table) { this.table = table; }

  /** The level whose offsets [from, to) hold the distance of a pair with its midpoint at x, y; 0 where none does. */
  public int locate(double x, double y, double distance)
  {
    for (int c = 1; c <= table.getCount(); c++)
      if (distance >= table.levels.get(c - 1)[2] && distance < table.levels.get(c - 1)[3]) return c;
    return 0;
  }
}
