import java.util.ArrayList;

import javax.swing.AbstractListModel;

/**
 * The layered model: its layers (Document2) over the surface, the names of their columns and the
 * column operations on the main (primary) and auxiliary (secondary) tables. Its static flags are
 * guards (false: the normal path). As the ListModel of its layers it tells its PropertySetters
 * (source: itself) when a layer is added or on refresh().
 */
public class AppFlags3 extends AbstractListModel<Document2> implements OptimizerAlgorithm
{
  public static boolean flag = false;

  public static boolean strictMode = false;

  public static boolean debugMode = false;

  public static boolean halt = false;

  public static boolean branchFlag = false;

  public final ArrayList<Document2> layers = new ArrayList<>();
  protected final BoundsSink surfaceBounds = new BoundsSink();
  protected final ColumnFilter columnFilter = new ColumnFilter();

  public int getLayerCount() { return layers.size(); }

  /** The number of plies (layers) under the names its callers use. */
  public int getCount() { return layers.size(); }

  public int getLevelCount() { return layers.size(); }

  public int getRuleCount() { return layers.size(); }

  public Document2 getLayer(int i) { return layers.get(i); }

  public int getSize() { return layers.size(); }

  public Document2 getElementAt(int i) { return layers.get(i); }

  protected final ArrayList<PropertySetter> listeners = new ArrayList<>();

  public void addListener(PropertySetter l) { listeners.add(l); }

  /** Appends the layer as the model's last one. */
  public void addLayer(Document2 d)
  {
    // index is the layer's position as long as layers are only appended; set before the add, it
    // equals the old size.
    d.model = this;
    d.index = layers.size();
    layers.add(d);
    // Fired after the add so list views read the new size; refresh then tells the PropertySetters.
    fireIntervalAdded(this, d.index, d.index);
    refresh();
  }

  public void refresh()
  {
    // Each PropertySetter gets this model as source and null as value.
    for (PropertySetter l : listeners) l.setProperty(this, null);
  }

  protected final Selection selection = new Selection();

  /** The selected row that the project tree's labels show. */
  public Selection getSelection() { return selection; }

  /** The rows of the auxiliary table (a series' values) and of the main table (its alt values). */
  public int getValueCount() { return getSecondaryTable().getRowCount(); }

  public int getAltValueCount() { return getPrimaryTable().getRowCount(); }

  public BoundsSink getSurfaceBounds() { return surfaceBounds; }

  /** The column of a layer's values of the category: the category and the layer number. */
  public String getColumnName(int layer, Category c) { return c.name() + layer; }

  public DataTable getPrimaryTable() { return AppContext.getInstance().getMainTable(); }

  public DataTable getSecondaryTable() { return AppContext.getInstance().getAuxiliaryTable(); }

  public ColumnFilter getColumnFilter() { return columnFilter; }

  /** Sets every cell of the column in both tables. */
  public void fillColumn(String name, double value)
  {
    for (DataTable t : new DataTable[] { getPrimaryTable(), getSecondaryTable() })
      t.fillColumn(t.getColumnIndex(name), value);
  }

  /** Keeps the column's values in both tables within [min, max]; with NotUsed missing cells stay missing. */
  public void limitColumn(String name, double min, double max, MissingPolicy policy)
  {
    for (DataTable t : new DataTable[] { getPrimaryTable(), getSecondaryTable() })
    {
      int c = t.getColumnIndex(name);
      // With any other policy missing cells are clamped like the rest.
      for (int r = 0; r < t.getRowCount(); r++)
        if (policy != MissingPolicy.NotUsed || !t.isMissing(r, c))
          t.setDouble(r, c, Math.max(min, Math.min(max, t.getDouble(r, c))));
    }
  }

  /** Adds the offset to the column's values (not the missing ones) in both tables. */
  public void offsetColumn(String name, double offset)
  {
    for (DataTable t : new DataTable[] { getPrimaryTable(), getSecondaryTable() })
    {
      int c = t.getColumnIndex(name);
      for (int r = 0; r < t.getRowCount(); r++)
        if (!t.isMissing(r, c)) t.setDouble(r, c, t.getDouble(r, c) + offset);
    }
  }

  /** The mean of the column's values within [min, max] over both tables. */
  public double getColumnMean(String name, double min, double max)
  {
    // The mean spans both tables, each value counting once: 2 and 4 in the main table and 6 in the
    // auxiliary give 4.
    double sum = 0, count = 0;
    for (DataTable t : new DataTable[] { getPrimaryTable(), getSecondaryTable() })
    {
      int c = t.getColumnIndex(name);
      for (int r = 0; r < t.getRowCount(); r++)
      {
        double v = t.getDouble(r, c);
        // Missing cells are left out of sum and count.
        if (!t.isMissing(r, c) && v >= min && v <= max)
        {
          sum += v;
          count++;
        }
      }
    }
    // With no value in range the result is 0, which cannot be told from a mean of 0.
    return count > 0 ? sum / count : 0;
  }
}
