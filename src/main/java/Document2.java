import java.util.EnumMap;

/**
 * A layer of the layered model (AppFlags3): its name and, per Category, the bounds of its values.
 */
public class Document2
{
  protected String name;
  /**
   * An EnumMap iterates in Category declaration order.
   */
  protected final EnumMap<Category, LayerProperty> properties = new EnumMap<>(Category.class);

  public Document2(String name)
  {
    this.name = name;
    // Every category gets its own property at construction, so getProperty finds one for each
    // category.
    for (Category c : Category.values()) properties.put(c, new LayerProperty());
  }

  public String getName() { return name; }

  public void setName(String name) { this.name = name; }

  @Override
  public String toString() { return name; }

  /** Its place among the model's layers, and its kind. */
  protected int index;
  protected Level level = Level.Free;
  protected AppFlags3 model;

  public int getIndex() { return index; }

  public Level getLevel() { return level; }

  public void setLevel(Level level) { this.level = level; }

  /** The model that holds it (AppFlags3.addLayer sets it). */
  public AppFlags3 getModel() { return model; }

  /** The two flags of a Refracting layer (ElementTableModel's rules), and one more. */
  protected boolean firstFlag, secondFlag, extraFlag;

  public boolean getFirstFlag() { return firstFlag; }

  public void setFirstFlag(boolean b) { firstFlag = b; }

  public boolean getSecondFlag() { return secondFlag; }

  public void setSecondFlag(boolean b) { secondFlag = b; }

  public boolean getExtraFlag() { return extraFlag; }

  public LayerProperty getProperty(Category c) { return properties.get(c); }

  protected final EnumMap<Category, SeriesData> series = new EnumMap<>(Category.class);

  /** The categories of its values, and per category the series of its values (the project tree's nodes). */
  public Category[] getKeys() { return Category.values(); }

  public SeriesData getSeries(Category c)
  {
    // Each series is created on its first request and then reused. It captures the model and index
    // as they are at that first call.
    return series.computeIfAbsent(c, k -> new SeriesData(k, model, this, index));
  }
}
