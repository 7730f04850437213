import java.util.ArrayList;

/**
 * A set of flag cells, each with a label and a title, that tells its CellListeners when a cell
 * changes; its static flags are guards (false: the normal path).
 */
public class AppFlags
{
  public static boolean state = false;
  public static boolean branchFlag = false;
  public static boolean flag = false;

  public int mode;
  /** How much of a viewer's tool bar shows (ViewPanel: from 1 on). */
  public int displayLevel;
  public boolean visible, loaded;
  protected final boolean[] cells;
  protected final String[] labels, titles;
  protected final SampleSet[] sets;
  protected final ArrayList<CellListener> listeners = new ArrayList<>();

  /**
   * count fixes the number of cells; every cell argument must lie in [0, count).
   */
  public AppFlags(int count)
  {
    cells = new boolean[count];
    labels = new String[count];
    titles = new String[count];
    sets = new SampleSet[count];
  }

  /** Sets the cell (value not 0: on) and tells the listeners. */
  public void apply(int cell, int value)
  {
    cells[cell] = value != 0;
    // Listeners hear every call, also when the value does not change, and get the new state.
    for (CellListener l : listeners) l.onCellChanged(this, cell, cells[cell]);
  }

  public void apply(int cell, int value, String label, String title)
  {
    // Label and title are set first so listeners already see them.
    labels[cell] = label;
    titles[cell] = title;
    apply(cell, value);
  }

  /** Puts the set into the cell and sets it on. */
  public void apply(int cell, SampleSet set)
  {
    sets[cell] = set;
    apply(cell, 1);
  }

  public void apply(CellListener l) { listeners.add(l); }
}
